package com.zaltadex.shop.home.model;

/**
 * 商品咨询：提问人、提问时间、问题，以及回复人、回复时间和回答
 */
public class AdvisoryModel {

	private String consultantName;
	/**
	 * Times are kept as received text and not parsed here.
	 */
	private String advisoryTime;
	private String question;
	private String answer;
	private String replier;
	private String replyTime;

	public String getConsultantName() {
		return consultantName;
	}

	public String getAdvisoryTime() {
		return advisoryTime;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public String getReplier() {
		return replier;
	}

	public String getReplyTime() {
		return replyTime;
	}
}
