/*
 * Callbacks for a statistics screen that shows a document count response and a draw option list,
 * with separate error and empty states.
 */
package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.DocumentsNumberStatisticsResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;

import java.util.List;

public interface DrawStatisticsView {

	public void showDocumentsNumber(DocumentsNumberStatisticsResponseDao response);

	public void showDrawOptions(List<DrawOptionVO> drawOptions);

	public void showError();

	public void showEmpty();
}
