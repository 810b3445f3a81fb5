/*
 * Immutable holder for a position's name, the only column OAPositionService copies into it.
 */
package com.jz.jar.oa.wrapper;

public class PositionWrapper {
    private final String name;

    public PositionWrapper(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }
}
