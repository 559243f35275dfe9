/*
 * Builds, without sending, the OkHttp requests for the consult app's server calls and pairs each
 * one with the parser for its response. Each public method puts its arguments into a fastjson
 * object, serializes it, and hands it with an ApiEndpoint path to one of two builders. The GET
 * builder URL-encodes the JSON into a single json query parameter, while the POST builder sends it
 * as a json form field. Both builders read the base URL from the consult.server system property,
 * with a fixed fallback, and call addCommonParams to attach device and version headers. The single
 * shared instance caches those header values between calls, and callers run the returned
 * ApiRequest themselves.
 */
package com.valtatia.consult.api;

import android.text.TextUtils;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.helper.DeviceIdManager;
import com.valtatia.consult.helper.TimeUtils;
import com.valtatia.consult.parser.AddAddressParser;
import com.valtatia.consult.parser.AddressListParser;
import com.valtatia.consult.parser.AllProductParser;
import com.valtatia.consult.parser.BookDetailParser;
import com.valtatia.consult.parser.BookListParser;
import com.valtatia.consult.parser.BookStatusParser;
import com.valtatia.consult.parser.CommentListParser;
import com.valtatia.consult.parser.ConsultBriefParser;
import com.valtatia.consult.parser.ConsultDetailParser;
import com.valtatia.consult.parser.ConsultStatusParser;
import com.valtatia.consult.parser.FieldTypeParser;
import com.valtatia.consult.parser.IncomeListParser;
import com.valtatia.consult.parser.IncomeParser;
import com.valtatia.consult.parser.MessageListParser;
import com.valtatia.consult.parser.MessageParser;
import com.valtatia.consult.parser.PatientInfoParser;
import com.valtatia.consult.parser.ProductListParser;
import com.valtatia.consult.parser.ScheduleParser;
import com.valtatia.consult.parser.SymptomParser;
import com.valtatia.consult.parser.UploadMsgParser;
import com.valtatia.consult.parser.UrlParser;
import com.valtatia.consult.response.SymptomAdviceParser;
import com.valtatia.consult.hx.entity.UpLoadMsgEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ConsultApi {
	/**
	 * Created lazily by getInstance and then kept for the life of the process.
	 */
	private static ConsultApi instance = null;
	/**
	 * Header values cached by addCommonParams from ConsultApplication and DeviceIdManager; they
	 * stay null until the first request is built.
	 */
	private String appVersion = null;
	private String sysVersion = null;
	private String deviceId = null;
	/**
	 * Checked for emptiness in addCommonParams along with the other cached values, but never sent
	 * as a header.
	 */
	private String token = null;

	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private ConsultApi() {
	}

	/**
	 * The first call creates the object; every later call returns that same object.
	 */
	public static ConsultApi getInstance() {
		if (instance == null) {
			instance = new ConsultApi();
		}
		return instance;
	}

	/**
	 * Adds the five headers every request carries. If any cached value, token included, is empty,
	 * it first reloads the OS version, app version and device ID from the application; token
	 * itself is not reloaded here.
	 */
	private void addCommonParams(Request.Builder requestBuilder) {
		if (TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(sysVersion)
				|| TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(token)) {
			ConsultApplication app = ConsultApplication.getInstance();
			this.sysVersion = app.getOsVersion();
			this.appVersion = app.getAppVersion();
			this.deviceId = DeviceIdManager.getInstance(app).getDeviceId();
		}
		// platform and userTag are fixed literals, while version, sysVersion and deviceId come
		// from the cached fields.
		requestBuilder.addHeader("platform", "android").addHeader("version", appVersion)
				.addHeader("sysVersion", sysVersion).addHeader("deviceId", deviceId)
				.addHeader("userTag", "c");
	}

	/**
	 * Builds a GET whose whole parameter set travels as one query value. For example,
	 * getAddressList(5) yields {"consultId":5}, which URLEncoder turns into
	 * %7B%22consultId%22%3A5%7D, so the URL ends with the endpoint path followed by
	 * ?json=%7B%22consultId%22%3A5%7D.
	 */
	private Request buildGetRequest(String path, String json) {
		Request.Builder requestBuilder = new Request.Builder();

		// build <host><path>?json=<encoded json>
		StringBuffer sb = new StringBuffer(System.getProperty("consult.server", "http://www.server.example:80"));
		sb.append(path);
		// The query string is added only when TimeUtils.isNotBlank accepts the json;
		// getBookAdviceSymptoms and getAppUpdate pass null here.
		if (TimeUtils.isNotBlank(json)) {
			try {
				sb.append("?json=")
						.append(URLEncoder.encode(json, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		addCommonParams(requestBuilder);
		requestBuilder.url(sb.toString());
		return requestBuilder.build();
	}

	/**
	 * Builds a POST to the same base URL with no query string; the JSON goes as a single form
	 * field named json, which OkHttp encodes as application/x-www-form-urlencoded.
	 */
	private Request buildPostRequest(String path, String json) {
		Request.Builder requestBuilder = new Request.Builder();

		// build <host><path>, json is sent as form field
		StringBuffer sb = new StringBuffer(System.getProperty("consult.server", "http://www.server.example:80"));
		sb.append(path);

		// Every caller passes the result of toJSONString, so the form field always holds a
		// complete JSON document.
		RequestBody body = new FormBody.Builder().add("json", json).build();
		addCommonParams(requestBuilder);
		requestBuilder.url(sb.toString()).post(body);
		return requestBuilder.build();
	}

	/**
	 * Each public method below follows one pattern: a fresh parser instance, a parameter object,
	 * one of the two builders, and an ApiRequest that ties the request to that parser. Nothing is
	 * sent here.
	 */
	public ApiRequest getDateSchedule(long consultId, int weekday) {
		ScheduleParser parser = new ScheduleParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("weekday", weekday);
		Request request = buildGetRequest(ApiEndpoint.DATE_SCHEDULE_GET.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * data is nested as a real array inside the parameter object, not as a string, so the server
	 * receives one JSON document.
	 */
	public ApiRequest commitDateSchedule(long consultId, JSONArray data) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("data", data);
		Request request = buildPostRequest(
				ApiEndpoint.DATE_SCHEDULE_COMMIT.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * areaName is put even when null, next to the same consultId and data pair that
	 * commitDateSchedule sends.
	 */
	public ApiRequest editProduct(long consultId, JSONArray data, String areaName) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("data", data);
		param.put("areaName", areaName);
		Request request = buildPostRequest(ApiEndpoint.PRODUCT_EDIT.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	public ApiRequest getAddressList(long consultId) {
		AddressListParser parser = new AddressListParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		Request request = buildGetRequest(ApiEndpoint.ADDRESS_LIST.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * The reply goes to AddAddressParser rather than MessageParser, unlike the other address
	 * updates.
	 */
	public ApiRequest commitAddress(long consultId, String address) {
		AddAddressParser parser = new AddAddressParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("address", address);
		Request request = buildPostRequest(ApiEndpoint.ADDRESS_COMMIT.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * address is optional: when null the key is left out, so only addressId and status are sent.
	 */
	public ApiRequest modifyAddress(int addressId, int status, String address) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("addressId", addressId);
		param.put("status", status);
		if (address != null) {
			param.put("address", address);
		}
		Request request = buildPostRequest(ApiEndpoint.ADDRESS_MODIFY.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	public ApiRequest getBaseInfo(int userId) {
		PatientInfoParser parser = new PatientInfoParser();
		JSONObject param = new JSONObject();
		param.put("userId", userId);
		Request request = buildGetRequest(ApiEndpoint.DANGAN_BASEINFO.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * Sends no parameter object; see buildGetRequest for how a null json is handled.
	 */
	public ApiRequest getBookAdviceSymptoms() {
		SymptomParser parser = new SymptomParser();
		Request request = buildGetRequest(
				ApiEndpoint.BOOK_ADVICE_SYMPTOM.getPath(), null);
		return new ApiRequest(request, parser);
	}

	/**
	 * brief is left out when null, while advice is always put, under the key advise as spelled
	 * here.
	 */
	public ApiRequest postBookAdvice(int bookId, int symptomId, String brief,
			String advice) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("bookId", bookId);
		param.put("symptomId", symptomId);
		if (brief != null) {
			param.put("brief", brief);
		}
		param.put("advise", advice);
		Request request = buildPostRequest(ApiEndpoint.BOOK_ADVICE_POST.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * Reads back what postBookAdvice stores, keyed only by bookId, and parses it with
	 * SymptomAdviceParser.
	 */
	public ApiRequest getBookAdvice(int bookId) {
		SymptomAdviceParser parser = new SymptomAdviceParser();
		JSONObject param = new JSONObject();
		param.put("bookId", bookId);
		Request request = buildGetRequest(ApiEndpoint.BOOK_ADVICE.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * The page goes under pageNumber, passed through unchanged; no starting page is assumed here.
	 */
	public ApiRequest getIncomeList(long consultId, int page) {
		IncomeListParser parser = new IncomeListParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("pageNumber", page);
		Request request = buildGetRequest(
				ApiEndpoint.INCOME_LIST_INFO.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	public ApiRequest getIncomeInfo(long consultId) {
		IncomeParser parser = new IncomeParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		Request request = buildGetRequest(ApiEndpoint.INCOME_INFO.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * type is sent as the string "2", not as a number.
	 */
	public ApiRequest getForgetPasswordCode(String num) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("mobile", num);
		param.put("type", "2");
		Request request = buildGetRequest(
				ApiEndpoint.CONSULT_FORGET_GETCODE.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * Code and new password go in the POST form body rather than the URL.
	 */
	public ApiRequest commitForgetPassword(String num, String code, String pass) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("mobile", num);
		param.put("code", code);
		param.put("password", pass);
		Request request = buildPostRequest(ApiEndpoint.CONSULT_FORGET_COMMIT.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * The reply is read by FieldTypeParser.
	 */
	public ApiRequest getConsultInfo(long consultId) {
		FieldTypeParser parser = new FieldTypeParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		Request request = buildGetRequest(
				ApiEndpoint.CONSULT_INFO.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * Completion is requested through a GET, with both IDs inside the query json.
	 */
	public ApiRequest completeBook(long consultId, int bookId) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("bookId", bookId);
		Request request = buildGetRequest(
				ApiEndpoint.BOOK_COMPLETE.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	public ApiRequest getBookInfo(int bookId) {
		BookDetailParser parser = new BookDetailParser();
		JSONObject param = new JSONObject();
		param.put("bookId", bookId);
		Request request = buildGetRequest(
				ApiEndpoint.BOOK_INFO.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * Like getBookAdviceSymptoms, this sends no parameters; the reply is read by UrlParser.
	 */
	public ApiRequest getAppUpdate() {
		UrlParser parser = new UrlParser();
		Request request = buildGetRequest(
				ApiEndpoint.APP_UPDATE.getPath(), null);
		return new ApiRequest(request, parser);
	}

	/**
	 * Credentials travel in the POST form body rather than in the URL; the reply is read by
	 * ConsultDetailParser.
	 */
	public ApiRequest login(String mobile, String pass) {
		ConsultDetailParser parser = new ConsultDetailParser();
		JSONObject param = new JSONObject();
		param.put("mobile", mobile);
		param.put("password", pass);
		Request request = buildPostRequest(
				ApiEndpoint.CONSULT_LOGIN.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * The old and new passwords go under oldPwd and newPwd, in the form body.
	 */
	public ApiRequest modifyPassword(String mobile, String oldPas, String newPwd) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("mobile", mobile);
		param.put("oldPwd", oldPas);
		param.put("newPwd", newPwd);
		Request request = buildPostRequest(
				ApiEndpoint.CONSULT_MODIFY.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * A time of -1 means the msgTime key is left out; any other value, 0 included, is sent. bookId
	 * is a String here, as in getQuestionStatus, so it is serialized as a JSON string, while book
	 * methods taking an int send a number.
	 */
	public ApiRequest getMessageList(String bookId, long time) {
		UploadMsgParser parser = new UploadMsgParser();
		JSONObject param = new JSONObject();
		param.put("bookId", bookId);
		if (time != -1) {
			param.put("msgTime", time);
		}
		Request request = buildGetRequest(
				ApiEndpoint.MESSAGE_LIST.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * Logout sends only the mobile number, in the URL query.
	 */
	public ApiRequest logout(String mobile) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("mobile", mobile);
		Request request = buildGetRequest(
				ApiEndpoint.CONSULT_LOGOUT.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * ids is passed through as one string. Like several other updates below, this one uses
	 * buildGetRequest, so its parameters travel in the URL.
	 */
	public ApiRequest modifyConsultInfo(long consultId, String ids,
			String areaName) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("ids", ids);
		param.put("areaName", areaName);
		Request request = buildGetRequest(
				ApiEndpoint.CONSULT_MODIFYINFO.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * Unlike postBookAdvice, this update is sent in a POST form body.
	 */
	public ApiRequest uploadMessages(long consultId, List<UpLoadMsgEntity> msgs) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		// The list is serialized to a string and parsed back to get a JSONArray, so each
		// UpLoadMsgEntity becomes a plain JSON object with the fields fastjson's bean rules pick;
		// an empty list yields [].
		JSONArray msgArray = JSON.parseArray(JSON.toJSONString(msgs));
		param.put("data", msgArray);
		Request request = buildPostRequest(
				ApiEndpoint.MESSAGE_UPLOAD.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * The flag picks the endpoint: true reads PRODUCT_SWITCH_GET, false reads PRODUCT_PRICE_GET,
	 * and either reply is handed to ProductListParser.
	 */
	public ApiRequest getProductSwitchState(long consultId, boolean isGetSwitch) {
		ProductListParser parser = new ProductListParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		String path = isGetSwitch ? ApiEndpoint.PRODUCT_SWITCH_GET.getPath()
				: ApiEndpoint.PRODUCT_PRICE_GET.getPath();
		Request request = buildGetRequest(path, param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * status is sent as a bare int; this method does not check its range.
	 */
	public ApiRequest modifyOnlineStatus(long consultId, int status) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("status", status);
		Request request = buildGetRequest(
				ApiEndpoint.CONSULT_ONOFFLINEMODIFY.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * Uses AllProductParser, not the ProductListParser of getProductSwitchState.
	 */
	public ApiRequest getProductList(long consultId) {
		AllProductParser parser = new AllProductParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		Request request = buildGetRequest(ApiEndpoint.PRODUCT_LIST.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * This call and postProductPrice send their changes through buildGetRequest; this reply is
	 * read by ConsultStatusParser rather than MessageParser.
	 */
	public ApiRequest postProductSwitch(long consultId, int productId, int status) {
		ConsultStatusParser parser = new ConsultStatusParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("productId", productId);
		param.put("status", status);
		Request request = buildGetRequest(ApiEndpoint.PRODUCT_SWITCH_POST.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * price is sent under the key amount as an int without conversion, so the server receives the
	 * same unit the caller passed.
	 */
	public ApiRequest postProductPrice(long consultId, int productId, int price) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("productId", productId);
		param.put("amount", price);
		Request request = buildGetRequest(ApiEndpoint.PRODUCT_PRICE_POST.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * Sends only consultId, so no particular message is named.
	 */
	public ApiRequest clearAllMessages(long consultId) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		Request request = buildGetRequest(ApiEndpoint.MESSAGE_CLEAN_ALL.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * msgId goes under the key messageId, next to consultId.
	 */
	public ApiRequest clearMessage(long consultId, int msgId) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("messageId", msgId);
		Request request = buildGetRequest(ApiEndpoint.MESSAGE_CLEAN_ITEM.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * Same paging scheme as getIncomeList, with the reply read by MessageListParser.
	 */
	public ApiRequest getMessages(long consultId, int page) {
		MessageListParser parser = new MessageListParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("pageNumber", page);
		Request request = buildGetRequest(ApiEndpoint.MESSAGE_GET.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * Reads the status keyed by a string bookId; the reply goes to BookStatusParser.
	 */
	public ApiRequest getQuestionStatus(String bookId) {
		BookStatusParser parser = new BookStatusParser();
		JSONObject param = new JSONObject();
		param.put("bookId", bookId);
		Request request = buildGetRequest(
				ApiEndpoint.QUESTION_GETSTATUS.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * Changes the status through a GET, sending consultId with the string bookId.
	 */
	public ApiRequest modifyQuestionStatus(long consultId, String bookId) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("bookId", bookId);
		Request request = buildGetRequest(
				ApiEndpoint.QUESTION_MODIFYSTATUS.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * The free-text content goes in the POST form body, so its length is not bound by URL limits.
	 */
	public ApiRequest postConsultSuggest(long consultId, String content) {
		MessageParser parser = new MessageParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("content", content);
		Request request = buildPostRequest(
				ApiEndpoint.CONSULT_SUGGEST.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * All four filters are put on every call; productType is a string and status an int, both
	 * passed through unchanged.
	 */
	public ApiRequest getBookList(long consultId, String productType, int status, int page) {
		BookListParser parser = new BookListParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("productType", productType);
		param.put("status", status);
		param.put("pageNumber", page);
		Request request = buildGetRequest(ApiEndpoint.BOOK_LIST.getPath(),
				param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * Comments page the same way as income and messages, with pageNumber from the caller.
	 */
	public ApiRequest getConsultComments(long consultId, int page) {
		CommentListParser parser = new CommentListParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		param.put("pageNumber", page);
		Request request = buildGetRequest(
				ApiEndpoint.CONSULT_COMMENT.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

	/**
	 * The reply is read by ConsultBriefParser.
	 */
	public ApiRequest getConsultCenterInfo(long consultId) {
		ConsultBriefParser parser = new ConsultBriefParser();
		JSONObject param = new JSONObject();
		param.put("consultId", consultId);
		Request request = buildGetRequest(
				ApiEndpoint.CONSULT_CENTER_INFO.getPath(), param.toJSONString());
		return new ApiRequest(request, parser);
	}

}
