/*
 * Feeds company rows to BaseSimpleAdapter and picks a view type per row: companyId "-1" gives 2,
 * else isV() true gives 1, else 0; so a "-1" row with isV() true is still 2.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;

import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;

import java.util.ArrayList;

public class CompanyAdapter extends BaseSimpleAdapter<Company> {

	public CompanyAdapter(Context context, ArrayList list) {
		super(context, null, list);
	}

	@Override
	public int getItemViewType(int position) {
		Company company = dataList.get(position);
		if ("-1".equals(company.getCompanyId()))
			return 2;
		else if (company.isV())
			return 1;
		else
			return 0;
	}

}
