/*
 * Runs the comment and advisory services against ShopServer. A member orders one item and the
 * order is moved to OrderModel.HEADED on the server. A review of that order line must then be
 * readable by the line's record id, and also in the product's comment page with its count and
 * average grade. Questions from a member and from a guest come back newest first, with the
 * server's reply attached to the answered one.
 */
package com.zaltadex.shop.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.model.Suborder;
import com.zaltadex.shop.home.model.AdvisoryModel;
import com.zaltadex.shop.home.model.CommentModel;
import com.zaltadex.shop.home.model.CommentResponse;
import com.zaltadex.shop.main.service.ServiceFactory;

import java.util.List;

import org.junit.Test;

import shopserver.ShopServer;

public class CommentAdvisoryServiceTest extends ShopTestCase {

	@Test
	public void memberReviewsAReceivedOrderLineAndTheProductShowsIt() {
		String member = ShopServer.addMember("13800006666", "pw");
		OrderModel placed = ok(h -> ServiceFactory.getOrderService(mContext)
				.addOrder(newOrder(member, "赵六", "北京市 东城区 1号", "13800006666", "P06", "P06-1", "1"), h));
		// The status is set on the server directly, moving the order straight to the state in
		// which this test reviews its line.
		ShopServer.setOrderStatus(placed.getOrderid(), OrderModel.HEADED);
		Suborder line = placed.getListsuborder().get(0);

		CommentService service = ServiceFactory.getCommentService(mContext);
		CommentModel comment = new CommentModel();
		comment.setCommentUserId(member);
		comment.setOrderItemId(line.getRecid());
		comment.setProductId(line.getProductid());
		comment.setContent("抹茶味很浓");
		comment.setGrade("4");
		ok(h -> service.createComment(comment, h));

		CommentModel mine = ok(h -> service.listCommentByOrderID(line.getRecid(), h));
		assertEquals("4", mine.getGrade());
		assertEquals("抹茶味很浓", mine.getContent());
		CommentResponse product = ok(h -> service.listComment("P06", null, null, "1", h));
		// Only this one line of P06 was reviewed, so the count is 1 and the average equals its
		// grade of 4.
		assertEquals(1, product.getCount());
		assertEquals(4.0f, Float.parseFloat(product.getAvGrade()), 0.01f);
		CommentModel shown = product.getPage().getContent().get(0);
		// The name shown is 用户 plus the last four digits of the member's phone, and the same rule
		// gives 用户7777 below.
		assertEquals("用户6666", shown.getCommentUserName());
		assertEquals("个人会员", shown.getUserType());
		assertTrue(shown.getTime().length() > 0);
	}

	@Test
	public void questionIsAskedAndListedWithItsAnswer() {
		String member = ShopServer.addMember("13800007777", "pw");
		AdvisoryService service = ServiceFactory.getAdvisoryService(mContext);
		ok(h -> service.addAdvisory(member, "P01", "可以做无糖的吗？", h));
		ShopServer.answerAdvisory("P01", "可以，下单时备注即可");
		// A null member id asks as a guest, who is then listed as 游客 with an empty answer.
		ok(h -> service.addAdvisory(null, "P01", "能当天送达吗？", h));

		List<AdvisoryModel> questions = ok(h -> service.listAdvisory("P01", h));
		assertEquals(3, questions.size()); // newest first, then the catalogue's question
		assertEquals("游客", questions.get(0).getConsultantName());
		assertEquals("", questions.get(0).getAnswer());
		AdvisoryModel answered = questions.get(1);
		assertEquals("用户7777", answered.getConsultantName());
		assertEquals("可以做无糖的吗？", answered.getQuestion());
		assertEquals("可以，下单时备注即可", answered.getAnswer());
		assertEquals("客服", answered.getReplier());
	}
}
