package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;

/**
 * Contract for one draw option's QR info. Send and receive each hand their reply to a result
 * callback and have their own error callback.
 */
public interface DrawOptionView {

	public void showDrawOption(DrawOptionVO drawOption);

	public void showSendResult(NullResponseDao response);
	
	public void showReceiveResult(NullResponseDao response);
	
	public void showDrawOptionError();
	
	public void showSendError();
	
	public void showReceiveError();
}
