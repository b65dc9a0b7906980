/*
 * Callbacks for a statistics screen fed by three separate responses, for company, per department
 * and document numbers, plus an empty state and calls that show and hide progress.
 */
package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.CompanyStatisticResponseDao;
import com.fenvorio.drawings.bean.DocumentsNumberStatisticsResponseDao;
import com.fenvorio.drawings.bean.EveryDepartmentStatisticResponseDao;

public interface StatisticsView {

	public void showCompanyStatistic(CompanyStatisticResponseDao response);

	public void showDepartmentStatistic(EveryDepartmentStatisticResponseDao response);

	public void showDocumentsNumber(DocumentsNumberStatisticsResponseDao response);

	public void showEmpty();

	public void showProgress();

	public void hideProgress();
}
