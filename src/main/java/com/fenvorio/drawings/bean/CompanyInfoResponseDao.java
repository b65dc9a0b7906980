/*
 * Binds ResponseDao's data to a single CompanyVO, one company's details.
 */
package com.fenvorio.drawings.bean;

import com.fenvorio.drawings.bean.vo.CompanyVO;

public class CompanyInfoResponseDao extends ResponseDao<CompanyVO> {
}
