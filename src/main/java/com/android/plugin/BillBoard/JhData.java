package com.android.plugin.BillBoard;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The notice board, gift items, daily prize and quick-buy billing point of the billing data
 * document (keys "billboard", "gifts", "dailyPrize", "quickBuy"). Colours are ";"-joined r;g;b.
 * Prize state per day: 0 not reached yet, 1 today's prize (to claim), 2 claimed.
 */
public class JhData {
    private static final int PRIZE_DAYS = 7;

    private static String title = "";
    private static String titleColor = "255;255;255";
    private static String font = "";
    private static String[] lines = new String[0];
    private static String[] lineColors = new String[0];
    private static String[] giftMisc = new String[0];
    private static String[] giftContent = new String[0];
    private static boolean prizeEnabled = false;
    private static String[] prizeDiamonds = {"0", "0", "0", "0", "0", "0", "0"};
    private static int[] prizeState = new int[PRIZE_DAYS];
    private static int billingPoint = 0;

    /** Fills everything from the document. */
    public static void load(JSONObject doc) {
        JSONObject board = doc.optJSONObject("billboard");
        if (board != null) {
            title = board.optString("title", "");
            titleColor = board.optString("titleColor", "255;255;255");
            font = board.optString("font", "");
            JSONArray arr = board.optJSONArray("lines");
            int n = arr == null ? 0 : arr.length();
            lines = new String[n];
            lineColors = new String[n];
            for (int i = 0; i < n; i++) {
                JSONObject line = arr.optJSONObject(i);
                lines[i] = line.optString("text", "");
                lineColors[i] = line.optString("color", "255;255;255");
            }
        }
        JSONArray gifts = doc.optJSONArray("gifts");
        int n = gifts == null ? 0 : gifts.length();
        giftMisc = new String[n];
        giftContent = new String[n];
        for (int i = 0; i < n; i++) {
            JSONObject gift = gifts.optJSONObject(i);
            giftMisc[i] = gift.optString("misc", "");
            giftContent[i] = gift.optString("content", "");
        }
        billingPoint = doc.optInt("quickBuy", 0);
        loadPrize(doc);
    }

    /** Fills the daily prize (switch and diamonds per day) from the document. */
    public static void loadPrize(JSONObject doc) {
        JSONObject prize = doc.optJSONObject("dailyPrize");
        if (prize == null) {
            prizeEnabled = false;
            return;
        }
        prizeEnabled = prize.optBoolean("enabled", false);
        JSONArray diamonds = prize.optJSONArray("diamonds");
        for (int i = 0; i < PRIZE_DAYS; i++) {
            prizeDiamonds[i] = String.valueOf(diamonds == null ? 0 : diamonds.optInt(i, 0));
        }
    }

    /** Sets the states from the login streak: days already claimed, and whether today's is. */
    public static void setPrizeDays(int claimedDays, boolean claimedToday) {
        for (int i = 0; i < PRIZE_DAYS; i++) {
            if (i < claimedDays) {
                prizeState[i] = 2;
            } else if (i == claimedDays && !claimedToday) {
                prizeState[i] = 1;
            } else {
                prizeState[i] = 0;
            }
        }
    }

    public static int getBillBoardCount() {
        return lines.length;
    }

    public static String getBillBoardTitle() {
        return title;
    }

    public static String getTitleColor() {
        return titleColor;
    }

    public static String getBillBoardLineTitle(int index) {
        return lines[index];
    }

    public static String getBillBoardColor(int index) {
        return lineColors[index];
    }

    public static String getBillBoardFont() {
        return font;
    }

    public static int getGiftItems() {
        return giftMisc.length;
    }

    public static String getGiftItemMisc(int index) {
        return giftMisc[index];
    }

    public static String getGiftItemContent(int index) {
        return giftContent[index];
    }

    public static String getPrizeDiamonds(int day) {
        return prizeDiamonds[day];
    }

    public static int getPrizeState(int day) {
        return prizeState[day];
    }

    /** Marks that day's prize claimed. */
    public static void setPrizeState(int day) {
        prizeState[day] = 2;
    }

    /** True when the prize is switched on and a day's prize waits to be claimed. */
    public static boolean enableDailyPrize() {
        if (!prizeEnabled) {
            return false;
        }
        for (int i = 0; i < PRIZE_DAYS; i++) {
            if (prizeState[i] == 1) {
                return true;
            }
        }
        return false;
    }

    public static int getBillingPoint() {
        return billingPoint;
    }
}
