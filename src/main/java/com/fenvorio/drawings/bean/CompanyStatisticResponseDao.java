/*
 * Binds ResponseDao's data to a list of EchartsVO, one per month.
 */
package com.fenvorio.drawings.bean;

import java.util.List;
import com.fenvorio.drawings.bean.vo.EchartsVO;

public class CompanyStatisticResponseDao extends ResponseDao<List<EchartsVO>> {
}
