/*
 * Loads positions by id in one query and maps each found id to a PositionWrapper that holds only
 * the name; ids with no row are simply absent from the map.
 */
package com.jz.jar.oa.service;

import static com.jz.jooq.oa.Tables.POSITION;

import com.jz.jar.oa.wrapper.PositionWrapper;

import java.util.Collection;
import java.util.Map;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class OAPositionService {
    @Autowired
    private DSLContext dsl;

    public Map<String, PositionWrapper> mutiGetSimplePositionMap(Collection<String> ids){
        return dsl.selectFrom(POSITION).where(POSITION.ID.in(ids)).fetchMap(POSITION.ID, r -> new PositionWrapper(r.getName()));
    }
}
