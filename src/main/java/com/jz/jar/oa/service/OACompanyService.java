package com.jz.jar.oa.service;

import static com.jz.jooq.oa.Tables.COMPANY;

import com.jz.jooq.oa.tables.pojos.Company;

import java.util.List;
import java.util.Map;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class OACompanyService {
    @Autowired
    private DSLContext dsl;

    // in the order of the ids given: callers index this list, so none if one is missing
    public List<Company> multiGetCompanies(List<String> ids){
        Map<String, Company> companies = dsl.selectFrom(COMPANY).where(COMPANY.ID.in(ids)).fetchMap(COMPANY.ID, Company.class);
        // A repeated id yields its company twice, keeping positions aligned; an empty id list
        // gives an empty list.
        return companies.keySet().containsAll(ids) ? ids.stream().map(companies::get).toList() : List.of();
    }
}
