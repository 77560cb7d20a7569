package com.seldabex.go.util;

/**
 * One row of the Messages table. Id, Sender (0 = incoming) and Readflag (the Read column, 0 or 1)
 * are ints; Text and Date are Strings.
 */
public class MessagesBean {
    private int Id;
    private String Text;
    /**
     * Sender is 0 for incoming. The ints default to 0, so a bean that was never filled reads as an
     * incoming message with Readflag 0.
     */
    private int Sender;
    private String Date;
    private int Readflag;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public int getSender() {
        return Sender;
    }

    public void setSender(int sender) {
        Sender = sender;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getReadflag() {
        return Readflag;
    }

    public void setReadflag(int readflag) {
        Readflag = readflag;
    }
}
