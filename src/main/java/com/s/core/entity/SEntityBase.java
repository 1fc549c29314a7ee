/*
 * Base for entities that expose their fields as a string map through getPropertys, optionally
 * keeping the map they were built from. getOrigin returns null when the no-argument constructor
 * was used.
 */
package com.s.core.entity;

import java.util.Map;

/**
 * @ClassName: SEntityBase
 * @Description:所有实体基类，都需要实现getPropertys().
 */
public abstract class SEntityBase {

    private Map<String, String> origin;

    public abstract Map<String, String> getPropertys();

    public SEntityBase() {

    }

    public SEntityBase(Map<String, String> origin) {
        this.origin = origin;
    }

    public Map<String, String> getOrigin() {
        return origin;
    }

}
