/*
 * Binds a push user id to a newly added member through PushService and unbinds it again; each call
 * goes through ok() with a handler, and ShopServer's bindings are checked after it.
 */
package com.zaltadex.shop.other.libs.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.main.service.ServiceFactory;

import org.junit.Test;

import shopserver.ShopServer;

public class PushServiceTest extends ShopTestCase {

	@Test
	public void pushUserIsBoundToTheMemberAndUnboundOnLogout() {
		String member = ShopServer.addMember("13800008888", "pw");
		PushService service = ServiceFactory.getPushService(mContext);
		ok(h -> service.insertPush(member, "push-user-1", h));
		assertEquals(member, ShopServer.pushBindings().get("push-user-1"));

		ok(h -> service.deletePush(member, "push-user-1", h));
		assertFalse(ShopServer.pushBindings().containsKey("push-user-1"));
	}
}
