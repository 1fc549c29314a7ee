package com.s.xx.permissions;

import java.util.List;

/**
 * Result callback for a permission request; a partial grant arrives through hasPermission with
 * is_all false.
 */
public interface OnPermission {

    /**
     * 有权限
     *  @param granted    同意的危险权限集合
     *  @param is_all     是否全部同意
     */
    void hasPermission(List<String> granted, boolean is_all);

    /**
     * 无权限
     *  @param denied    禁止的的危险权限集合
     */
    void noPermission(List<String> denied, boolean quick);

}
