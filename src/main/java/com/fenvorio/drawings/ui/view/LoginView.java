package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.LoginResponseDao;
import com.fenvorio.drawings.bean.VerificationCodeResponseDao;

/**
 * Login contract. Password login, code sending and code login each have their own error callback.
 */
public interface LoginView {
	
	public void showVerificationCode(VerificationCodeResponseDao response);

	public void showLoginSuccess(LoginResponseDao response);

	public void showLoginFailure(LoginResponseDao response);
	
	public void showLoginError();
	
	public void showVerificationCodeError();
	
	public void showCodeLoginError();
}
