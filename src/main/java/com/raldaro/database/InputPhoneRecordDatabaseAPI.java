/*
 * Keeps typed phone numbers as strings in the input_phone_record table and runs the subclass's
 * delete7DaysBeforeData before every load.
 */
package com.raldaro.database;

import cn.ellafen.library.listeners.DataListener;

import java.util.List;

/**
 * Class Note:
 * 记录键入联系人电话的手机号使用情况，保管7天
 *
 */
public abstract class InputPhoneRecordDatabaseAPI extends AbsDatabaseAPI<String> {

    public InputPhoneRecordDatabaseAPI() {
        super("input_phone_record");
    }

    @Override
    public void loadDataListFromDatabase(DataListener<List<String>> dataListener) {

        // Called first, so if the subclass deletes through deleteWithWhereArgs, that delete is
        // queued ahead of the query.
        delete7DaysBeforeData();
        super.loadDataListFromDatabase(dataListener);
    }

    public abstract void delete7DaysBeforeData();
}
