/*
 * Singleton that reads and writes one DynamicInfo record through the shared-preference data
 * source. getDynamicInfo builds a condition of default field values and asks the source for the
 * record, and updateDynamicInfo writes a record back through the same source.
 */
package com.dalmelia.mzg.ws.service.DataService;

import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceInterf;
import com.dalmelia.mzg.ws.datasource.sharedpreference.SharedPreferenceDataSource;
import com.dalmelia.mzg.ws.models.DynamicInfo;

public class DynamicService {

    private static DynamicService instance = new DynamicService();

    DataSourceInterf<DynamicInfo> dataSource = SharedPreferenceDataSource.getInstance();

    public static DynamicService getInstance(){
        return instance;
    }

    private DynamicService() {}

    public DynamicInfo getDynamicInfo(){

        // The condition passes haveRead false, lastCreateTime 0 and count 0 to the data source,
        // together with the DynamicInfo class.
        DataCondition condition = new DataCondition();
        condition.getParams().put("haveRead", false);
        condition.getParams().put("lastCreateTime", 0l);
        condition.getParams().put("count", 0);

        DynamicInfo dynamic = dataSource.getData(condition,DynamicInfo.class);

        return dynamic;
    }

    public void updateDynamicInfo(DynamicInfo notify){
        dataSource.updateData(notify);
    }
}
