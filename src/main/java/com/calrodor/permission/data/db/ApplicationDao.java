package com.calrodor.permission.data.db;

import java.util.List;

public interface ApplicationDao {

    /**
     * 插入一条 Application
     */
    long insert(Application application);

    /**
     * 通过包名查找 Application
     */
    Application findByPackageName(String packageName);

    /**
     * 通过多个 _id 来批量查找 Application
     */
    List<Application> findByIds(List<Integer> ids);


    /**
     * While foreign keys are on, this fails if AppPermRelation rows still point at the
     * application, so delete those first.
     */
    void deleteById(int rowId);

    /**
     * 查找除去 ids 中所有 rowId 的结果
     */
    List<Application> findExcluding(int limit, List<Integer> ids);

    /**
     * 查询数据库中总应用数目
     */
    int count();

    /**
     * 找出除去 ids 后还有多少个应用
     */
    int countExcluding(int limit, List<Integer> ids);

    /**
     * 删除所有 Application
     */
    void deleteAll();
}
