package com.calrodor.permission.data.db;

import java.util.List;

public interface AppPermRelationDao {

    /**
     * 根据 applicationId 查找它所拥有的权限
     * @param applicationId 该 applicationId
     */
    List<AppPermRelation> getByApplicationId(int applicationId);

    /**
     * Counts relation rows joined to the application with this package name; returns 0 when
     * nothing matches.
     */
    int countByPackageName(String packageName);

    /**
     * 根据 applicationID 删除权限
     */
    void deleteByApplicationId(int applicationId);

    public void deleteAll();

    /**
     * 插入一条 App - Perm 关系
     */
    long insert(AppPermRelation appPermRelation);
}
