/*
 * Singleton that reads and writes one SysNotify record through the shared-preference data source.
 * getSysNotify asks the source for the record with a condition of default values, and
 * updateSysNotify writes a record back.
 */
package com.dalmelia.mzg.ws.service.DataService;

import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceInterf;
import com.dalmelia.mzg.ws.datasource.sharedpreference.SharedPreferenceDataSource;
import com.dalmelia.mzg.ws.models.SysNotify;

public class SysNoticeService {

    private static SysNoticeService instance = new SysNoticeService();

    DataSourceInterf<SysNotify> dataSource = SharedPreferenceDataSource.getInstance();

    public static SysNoticeService getInstance(){
        return instance;
    }

    private SysNoticeService() {}

    public SysNotify getSysNotify(){

        // The condition passes haveRead false, lastCreateTime 0 and count 0 to the data source,
        // together with the SysNotify class.
        DataCondition condition = new DataCondition();
        condition.getParams().put("haveRead", false);
        condition.getParams().put("lastCreateTime", 0l);
        condition.getParams().put("count", 0);

        SysNotify notify = dataSource.getData(condition,SysNotify.class);

        return notify;
    }

    public void updateSysNotify(SysNotify notify){
        dataSource.updateData(notify);
    }
}
