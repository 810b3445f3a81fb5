/*
 * Lists the step types of a workflow. equalsName matches a raw string against a constant's exact,
 * case-sensitive name, and gives false for null.
 */
package com.jz.jar.oa.enmus;

public enum WorkflowType {
    superior, finance, administration_countersign, hr_countersign, law, hr, cashier, assets_it, assets_work,
    attendancer, cao, ceo, self;

    public boolean equalsName(String name){
        return name().equals(name);
    }
}
