/*
 * Tests the banner request against the test server. loadFromNetwork fetches and parses into a
 * HomeBean, while load answers a repeated call for the same key without a new request. Requests
 * are counted from the server's log.
 */
package com.fentadex.mg.mogu.base;

import static org.junit.Assert.assertEquals;

import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.testing.BackendTestCase;

import org.junit.Test;

public class DataLoaderTest extends BackendTestCase {

	private int bannerRequests() {
		int n = 0;
		for (String line : server.log()) {
			// Only requests for key 14 are counted, so other traffic in the log leaves the totals
			// alone.
			if (line.contains("/GetAPPBanner/14/")) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void requestReachesStandInAndParsesIntoBean() throws Exception {
		HomeBean bean = new AppBannerRequest().loadFromNetwork("13");
		assertEquals("在线客服", bean.getGetAPPBannerResult().get(0).get_btitle());
	}

	@Test
	public void cachedLoadMakesNoSecondRequestButNetworkLoadDoes() throws Exception {
		AppBannerRequest request = new AppBannerRequest();
		HomeBean first = request.load("14");
		assertEquals(1, bannerRequests());
		HomeBean second = request.load("14");
		assertEquals(1, bannerRequests());
		assertEquals(first.getGetAPPBannerResult().get(0).get_btitle(), second.getGetAPPBannerResult().get(0).get_btitle());
		// loadFromNetwork bypasses the cache, so the count rises from 1 to 2.
		request.loadFromNetwork("14");
		assertEquals(2, bannerRequests());
	}
}
