/*
 * Holds one expense row as four plain values with getters and setters.
 */
package com.fentadex.mg.mogu.bean;

/**
 * One platform-coin expense record: a row [time, money, type, game] of the SDK requestId 31 reply.
 */
public class ExpenseCalendarBean {

    private String time;
    /**
     * A double, so that fractional amounts from the reply are kept.
     */
    private double money;
    /**
     * The expense type as the reply's text, not as a code.
     */
    private String type;
    private String game;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }
}
