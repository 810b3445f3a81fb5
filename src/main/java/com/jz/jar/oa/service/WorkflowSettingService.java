/*
 * Loads every setting row of one workflow id as WorkflowSetting pojos; an unknown id gives an
 * empty list, not null.
 */
package com.jz.jar.oa.service;

import static com.jz.jooq.oa.Tables.WORKFLOW_SETTING;

import com.jz.jooq.oa.tables.pojos.WorkflowSetting;

import java.util.List;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class WorkflowSettingService {
    @Autowired
    private DSLContext dsl;

    public List<WorkflowSetting> getWorkflowSetting(String wfid){
        // Sorting by ID gives callers the settings in a fixed, repeatable order.
        return dsl.selectFrom(WORKFLOW_SETTING).where(WORKFLOW_SETTING.WFID.eq(wfid)).orderBy(WORKFLOW_SETTING.ID)
                .fetchInto(WorkflowSetting.class);
    }
}
