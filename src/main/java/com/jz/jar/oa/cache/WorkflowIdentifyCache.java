/*
 * Issues workflow identity numbers. Each call draws the next value of the WORKFLOW_IDENTITY
 * database sequence and returns it as a decimal string, so the count is kept in the database.
 */
package com.jz.jar.oa.cache;

import static com.jz.jooq.oa.Sequences.WORKFLOW_IDENTITY;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class WorkflowIdentifyCache {
    @Autowired
    private DSLContext dsl;

    public String getWorkflowIdentity(){
        return String.valueOf(dsl.nextval(WORKFLOW_IDENTITY));
    }
}
