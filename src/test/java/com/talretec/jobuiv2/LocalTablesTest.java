/*
 * Calls BaseApplication's local follow tables and LikeDao directly, without any screen. A second
 * put for the same key returns false and keeps the first follow ID. Rows are told apart by table
 * name, and a delete removes only the given key. The like test inserts, queries and updates one
 * post's like state by id.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talretec.jobuiv2.DB.LikeDao;
import com.talretec.jobuiv2.base.BaseApplication;

import org.junit.Test;

/** The local follow tables of BaseApplication and the like table of LikeDao. */
public class LocalTablesTest extends AppTestCase {

    @Test
    public void companyFollowKeepsOneRowPerCompany() {
        BaseApplication app = BaseApplication.getInstance();
        assertTrue(app.putCompanyIntoDB("sina_companyFollow", "7", "31"));
        // Same table and company id: the put is refused, and the stored follow ID stays "31".
        assertFalse(app.putCompanyIntoDB("sina_companyFollow", "7", "32"));
        assertTrue(app.putCompanyFollowIntoDB("qq_specialFollow", "7", "name", "logo", "40"));
        assertEquals("31", app.queryCompanyFromDBToDelete("sina_companyFollow", "7").getFollowID());
        assertEquals(1, app.getCompanyFromDB("sina_companyFollow").size());
        // Querying a table that lacks the company still returns an object, but its follow ID is
        // null.
        assertNull(app.queryCompanyFromDBToDelete("qq_companyFollow", "7").getFollowID());

        app.deleteCompanyFromDB("sina_companyFollow", "7");
        assertFalse(app.queryCompanyFromDB("sina_companyFollow", "7"));
        assertTrue(app.queryCompanyFromDB("qq_specialFollow", "7"));
    }

    @Test
    public void rankFollowMatchesTheCityAndIndustryPair() {
        BaseApplication app = BaseApplication.getInstance();
        assertTrue(app.putRankIntoDB("qq_rankFollow", "广州", "互联网", "5"));
        assertFalse(app.putRankIntoDB("qq_rankFollow", "广州", "互联网", "6"));
        // A match needs both the city and the industry, so an empty industry or another city finds
        // nothing.
        assertFalse(app.queryRankFromDB("qq_rankFollow", "广州", ""));
        assertFalse(app.queryRankFromDB("qq_rankFollow", "北京", "互联网"));
        assertEquals("5", app.queryRankFromDBToDelete("qq_rankFollow", "广州", "互联网").getFollowID());

        app.deleteRankFromDB("qq_rankFollow", "广州", "互联网");
        assertFalse(app.queryRankFromDB("qq_rankFollow", "广州", "互联网"));
    }

    @Test
    public void likeStateIsKeptPerPost() {
        BaseApplication app = BaseApplication.getInstance();
        assertFalse(LikeDao.isPostExist(app, 12));
        // A post never stored reads as not liked.
        assertFalse(LikeDao.queryIfLikedById(app, 12));
        LikeDao.insertIfLikedById(app, 12, LikeDao.LIKED);
        assertTrue(LikeDao.isPostExist(app, 12));
        assertTrue(LikeDao.queryIfLikedById(app, 12));
        assertFalse(LikeDao.queryIfLikedById(app, 13));
        // The update switches the existing row to NOT_LIKED rather than inserting a second one.
        LikeDao.updateIfLikedById(app, 12, LikeDao.NOT_LIKED);
        assertFalse(LikeDao.queryIfLikedById(app, 12));
    }
}
