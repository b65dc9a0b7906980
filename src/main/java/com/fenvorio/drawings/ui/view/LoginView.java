package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.LoginResponseDao;
import com.fenvorio.drawings.bean.VerificationCodeResponseDao;

/**
 * Login contract. Verification code and login each have their own progress callback, but only
 * login has a matching hide call.
 */
public interface LoginView {
	
	public void showVerificationCode(VerificationCodeResponseDao response);

	public void showLoginSuccess(LoginResponseDao response);

	public void showLoginFailure(LoginResponseDao response);
	
	public void showLoginProgress();
	
	public void hideLoginProgress();
	
	public void showCodeProgress();
}
