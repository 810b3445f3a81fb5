/*
 * Describes one handler of a workflow: the acting user, the setting's handle name and isExt, and
 * whether the entry is only a carbon copy. The factories copy these from a WorkflowSetting and
 * leave name and step null. Callers fill those in, and may rename the handle, through the setters.
 */
package com.jz.jar.oa.wrapper;

import com.jz.jooq.oa.tables.pojos.WorkflowSetting;

public class WorkflowHandler {
    private String  uid;
    private String  name;
    private String  handleName;
    private Integer step;
    private Integer isExt;
    private boolean isAddPosition;
    private boolean isCarbonCopy;

    /**
     * Defaults isAddPosition to false.
     */
    public static WorkflowHandler of(String uid, WorkflowSetting setting){
        return of(uid, setting, false);
    }

    // copies the setting's values as they stand now: the proxy changes them afterwards
    public static WorkflowHandler of(String uid, WorkflowSetting setting, boolean isAddPosition){
        WorkflowHandler handler = new WorkflowHandler();
        handler.uid = uid;
        handler.handleName = setting.getHandleName();
        handler.isExt = setting.getIsExt();
        handler.isAddPosition = isAddPosition;
        // Any positive carbonCopy value marks the entry as a carbon copy; zero or a negative value
        // does not.
        handler.isCarbonCopy = setting.getCarbonCopy() > 0;
        return handler;
    }

    public String getUid(){
        return uid;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getHandleName(){
        return handleName;
    }

    public void setHandleName(String handleName){
        this.handleName = handleName;
    }

    public Integer getStep(){
        return step;
    }

    public void setStep(Integer step){
        this.step = step;
    }

    public Integer getIsExt(){
        return isExt;
    }

    public boolean getIsAddPosition(){
        return isAddPosition;
    }

    public boolean getIsCarbonCopy(){
        return isCarbonCopy;
    }
}
