/*
 * Declares the Retrofit service that the requester classes call. Every endpoint is a POST whose
 * relative path is passed at call time through the @Url argument and resolved against the base URL
 * of the Retrofit instance that created the proxy. Most methods send their arguments as
 * form-encoded fields named by each @Field key and return a Call whose body Gson converts into the
 * named response type. Nothing is sent until the caller enqueues or executes the returned Call.
 * Boxed Long and Integer arguments may be null, and Retrofit then leaves that field out of the
 * form, while int arguments are always sent.
 */
package com.fenvorio.drawings.network;

import com.fenvorio.drawings.bean.CompanyForRegistResponseDao;
import com.fenvorio.drawings.bean.CompanyInfoResponseDao;
import com.fenvorio.drawings.bean.CompanyStatisticResponseDao;
import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.DepartmentInfoListResponseDao;
import com.fenvorio.drawings.bean.DocumentsNumberStatisticsResponseDao;
import com.fenvorio.drawings.bean.DrawInfoResponseDao;
import com.fenvorio.drawings.bean.DrawListResponseDao;
import com.fenvorio.drawings.bean.DrawOptionListResponseDao;
import com.fenvorio.drawings.bean.EveryDepartmentStatisticResponseDao;
import com.fenvorio.drawings.bean.LoginResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.OperationInfoResponseDao;
import com.fenvorio.drawings.bean.ProjectInfoResponseDao;
import com.fenvorio.drawings.bean.ProjectListResponseDao;
import com.fenvorio.drawings.bean.UserInfoListResponseDao;
import com.fenvorio.drawings.bean.UserInfoResponseDao;
import com.fenvorio.drawings.bean.VerificationCodeResponseDao;
import com.fenvorio.drawings.bean.vo.OperationListResponseDao;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * description: 实现网络请求的接口，统一在这里维护
 */
public interface DrawingsApi {
    /**
     * createTime is a boxed Long, so a null time drops that field from the form; count and
     * departmentId are primitives and always go out, 0 included.
     */
    @POST
    @FormUrlEncoded
    public Call<NullResponseDao> addDraw(
            @Url String url,
            @Field("drawId") String drawId,
            @Field("drawName") String drawName,
            @Field("count") int count,
            @Field("departmentId") int departmentId,
            @Field("userId") String userId,
            @Field("userName") String userName,
            @Field("createTime") Long createTime,
            @Field("projectId") String projectId
    );

    /**
     * Carries departmentId and creatorDepartmentId as separate int fields, so both are sent even
     * when they hold the same value; fields appear in the form in parameter order.
     */
    @POST
    @FormUrlEncoded
    public Call<NullResponseDao> addDrawOption(
            @Url String url,
            @Field("creator") String creator,
            @Field("companyId") String companyId,
            @Field("drawId") String drawId,
            @Field("drawName") String drawName,
            @Field("departmentId") int departmentId,
            @Field("creatorDepartmentId") int creatorDepartmentId,
            @Field("userId") String userId,
            @Field("userName") String userName,
            @Field("createTime") Long createTime,
            @Field("count") int count,
            @Field("projectId") String projectId
    );

    /**
     * Takes the same fields as addDraw, but projectId comes second here, so a caller must not copy
     * an addDraw argument list unchanged.
     */
    @POST
    @FormUrlEncoded
    public Call<NullResponseDao> updateDraw(
            @Url String url,
            @Field("drawId") String drawId,
            @Field("projectId") String projectId,
            @Field("drawName") String drawName,
            @Field("count") int count,
            @Field("departmentId") int departmentId,
            @Field("userId") String userId,
            @Field("userName") String userName,
            @Field("createTime") Long createTime
    );

    /**
     * Retrofit expands the departmentIds list into one field per element, so [3, 7] becomes
     * departmentIds=3&departmentIds=7; an empty or null list adds no departmentIds field at all.
     */
    @POST
    @FormUrlEncoded
    public Call<NullResponseDao> addProjectWithDepartments(
            @Url String url,
            @Field("creator") String creator,
            @Field("companyId") String companyId,
            @Field("projectId") String projectId,
            @Field("projectName") String projectName,
            @Field("projectType") int projectType,
            @Field("projectDesc") String projectDesc,
            @Field("startTime") Long startTime,
            @Field("endTime") Long endTime,
            @Field("cycle") int cycle,
            @Field("departmentIds") List<Integer> departmentIds
    );

    /**
     * All seven data arguments map one to one onto form fields in declaration order, and
     * departmentId is the only int among them.
     */
    @POST
    @FormUrlEncoded
    public Call<NullResponseDao> addUser(
            @Url String url,
            @Field("id") String id,
            @Field("password") String password,
            @Field("name") String name,
            @Field("sex") String sex,
            @Field("phone") String phone,
            @Field("companyId") String companyId,
            @Field("departmentId") int departmentId
    );

    /**
     * Returns the raw ResponseBody without Gson conversion, so the caller must read the body and
     * close it itself.
     */
    @POST
    @FormUrlEncoded
    public Call<ResponseBody> logout(
            @Url String url,
            @Field("userId") String userId);

    /**
     * pageNo and pageSize are sent as given with no range check on the client, so 0 or negative
     * values reach the server unchanged.
     */
    @POST
    @FormUrlEncoded
    public Call<DepartmentInfoListResponseDao> getDepartmentList(
            @Url String url,
            @Field("companyId") String companyId,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize);

    @POST
    @FormUrlEncoded
    public Call<DepartmentForRegistResponseDao> getDepartmentsForRegister(
            @Url String url,
            @Field("companyId") String companyId
    );

    @POST
    @FormUrlEncoded
    public Call<DrawListResponseDao> getDrawList(
            @Url String url,
            @Field("projectId") String projectId,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize);

    @POST
    @FormUrlEncoded
    public Call<DrawOptionListResponseDao> getDrawOptionListByProject(
            @Url String url,
            @Field("projectId") String projectId,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize);

    /**
     * Adds a drawId field to the fields that getDrawOptionListByProject sends, and converts the
     * reply into the same DrawOptionListResponseDao type.
     */
    @POST
    @FormUrlEncoded
    public Call<DrawOptionListResponseDao> getDrawOptions(
            @Url String url,
            @Field("projectId") String projectId,
            @Field("drawId") String drawId,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize
    );

    @POST
    @FormUrlEncoded
    public Call<UserInfoListResponseDao> getUserList(
            @Url String url,
            @Field("companyId") String companyId,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize);

    /**
     * Unlike getUsersByDepartment further down, departmentId is an int here and paging fields are
     * sent.
     */
    @POST
    @FormUrlEncoded
    public Call<UserInfoListResponseDao> getUserListByDepartment(
            @Url String url,
            @Field("companyId") String companyId,
            @Field("departmentId") int departmentId,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize);

    @POST
    @FormUrlEncoded
    public Call<LoginResponseDao> login(
            @Url String url,
            @Field("account") String account,
            @Field("password") String password
    );

    /**
     * Returns the same LoginResponseDao as login, with phone and code fields taking the place of
     * account and password.
     */
    @POST
    @FormUrlEncoded
    public Call<LoginResponseDao> loginByCode(
            @Url String url,
            @Field("phone") String phone,
            @Field("code") String code
    );

    @POST
    @FormUrlEncoded
    public Call<NullResponseDao> sendOption(
            @Url String url,
            @Field("projectId") String projectId,
            @Field("optionId") String optionId
    );

    /**
     * condition is sent as free text; a null condition drops the field instead of sending an empty
     * value.
     */
    @POST
    @FormUrlEncoded
    public Call<DepartmentInfoListResponseDao> searchDepartments(
            @Url String url,
            @Field("companyId") String companyId,
            @Field("condition") String condition,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize
    );

    /**
     * startTime and endTime are boxed, so either one may be null to leave that field out of the
     * form.
     */
    @POST
    @FormUrlEncoded
    public Call<ProjectListResponseDao> searchProjects(
            @Url String url,
            @Field("condition") String condition,
            @Field("startTime") Long startTime,
            @Field("endTime") Long endTime,
            @Field("userId") String userId,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize
    );

    @POST
    @FormUrlEncoded
    public Call<UserInfoListResponseDao> searchUsers(
            @Url String url,
            @Field("companyId") String companyId,
            @Field("condition") String condition,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize
    );

    @POST
    @FormUrlEncoded
    public Call<VerificationCodeResponseDao> sendVerificationCode(
            @Url String url,
            @Field("phone") String phone
    );

    @POST
    public Call<CompanyForRegistResponseDao> getCompanyForRegister(@Url String url);

    @POST
    @FormUrlEncoded
    public Call<NullResponseDao> deleteDrawFromProject(
            @Url String url,
            @Field("projectId") String projectId,
            @Field("drawId") String drawId
    );

    /**
     * Like sendOption above, it sends only identifiers and gets back a NullResponseDao.
     */
    @POST
    @FormUrlEncoded
    public Call<NullResponseDao> receiveOption(
            @Url String url,
            @Field("optionId") String optionId,
            @Field("userId") String userId
    );

    /**
     * Leaving out public changes nothing here, because every interface method is implicitly
     * public.
     */
    @POST
    @FormUrlEncoded
    Call<EveryDepartmentStatisticResponseDao> getEveryDepartmentStatistics(
        @Url String url,
        @Field("companyId") String companyId
    );

    @POST
    @FormUrlEncoded
    public Call<DrawInfoResponseDao> getDrawInfo(
            @Url String url,
            @Field("projectId") String projectId,
            @Field("drawId") String drawId
    );

    @POST
    @FormUrlEncoded
    public Call<OperationInfoResponseDao> getOperationInfo(
            @Url String url,
            @Field("optionId") String optionId
    );

    @POST
    @FormUrlEncoded
    public Call<ProjectInfoResponseDao> getProjectInfo(
            @Url String url,
            @Field("projectId") String projectId
    );

    @POST
    @FormUrlEncoded
    public Call<UserInfoResponseDao> getUserInfo(
            @Url String url,
            @Field("userId") String userId
    );

    /**
     * Differs from getUserListByDepartment: departmentId is a String here and no paging fields are
     * sent.
     */
    @POST
    @FormUrlEncoded
    public Call<UserInfoListResponseDao> getUsersByDepartment(
            @Url String url,
            @Field("companyId") String companyId,
            @Field("departmentId") String departmentId
    );

    /**
     * receiveStatus is a boxed Integer and, like the two time bounds, is omitted from the form
     * when null, so a caller can pass null for any filter it does not set; the reply type comes
     * from the bean.vo package.
     */
    @POST
    @FormUrlEncoded
    public Call<OperationListResponseDao> searchOperations(
            @Url String url,
            @Field("userId") String userId,
            @Field("condition") String condition,
            @Field("receiveStatus") Integer receiveStatus,
            @Field("startTime") Long startTime,
            @Field("endTime") Long endTime,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize
    );

    /**
     * departmentId is a String here, while the draw endpoints send it as an int; sendTime is boxed
     * and omitted when null.
     */
    @POST
    @FormUrlEncoded
    public Call<NullResponseDao> updateOption(
            @Url String url,
            @Field("optionId") String optionId,
            @Field("userId") String userId,
            @Field("userName") String userName,
            @Field("departmentId") String departmentId,
            @Field("departmentName") String departmentName,
            @Field("sendTime") Long sendTime,
            @Field("count") int count
    );

    /**
     * Unlike addProjectWithDepartments, it sends no creator, company or department list, only the
     * project's editable fields.
     */
    @POST
    @FormUrlEncoded
    public Call<NullResponseDao> updateProject(
            @Url String url,
            @Field("projectId") String projectId,
            @Field("projectName") String projectName,
            @Field("projectType") int projectType,
            @Field("projectDesc") String projectDesc,
            @Field("startTime") Long startTime,
            @Field("endTime") Long endTime,
            @Field("cycle") int cycle
    );

    @POST
    @FormUrlEncoded
    Call<DocumentsNumberStatisticsResponseDao> getDocumentsNumberByUser(
            @Url String url,
            @Field("userId") String userId
    );

    /**
     * Uses the same DocumentsNumberStatisticsResponseDao as getDocumentsNumberByUser, but is keyed
     * by companyId instead of userId.
     */
    @POST
    @FormUrlEncoded
    Call< DocumentsNumberStatisticsResponseDao> getDocumentsNumberStatistics(
        @Url String url,
        @Field("companyId") String companyId
    );
    @POST
    @FormUrlEncoded
    Call< CompanyStatisticResponseDao> getCompanyStatistics(
            @Url String url,
            @Field("companyId") String companyId
    );
    @POST
    @FormUrlEncoded
    public Call<CompanyInfoResponseDao> getCompanyInfo(
            @Url String url,
            @Field("companyId") String companyId
    );

    /**
     * Takes only the option id, and the reply converts to NullResponseDao like the other write
     * calls.
     */
    @POST
    @FormUrlEncoded
    public Call<NullResponseDao> deleteOption(
            @Url String url,
            @Field("optionId") String optionId
    );

}
