/*
 * Holds one task step as the quick-task step adapter reads it: a step number, a status code,
 * URL-encoded description and reward text, and an optional status message rendered as HTML.
 */
package com.lz.quwan.bean;

public class AwardList {

    private int SID;
    /**
     * The adapter treats 1 and 0 as active and greys out any other value. An unset field reads 0.
     */
    private int Status;
    private String AwardEvent;
    private String GoldEggs;
    private String StatusMsg;

    public String getStatusMsg() {
        return StatusMsg;
    }

    public void setStatusMsg(String StatusMsg) {
        this.StatusMsg = StatusMsg;
    }

    public void setSID(int SID){
        this.SID = SID;
    }
    public int getSID(){
        return this.SID;
    }
    public void setAwardEvent(String AwardEvent){
        this.AwardEvent = AwardEvent;
    }
    public String getAwardEvent(){
        return this.AwardEvent;
    }
    public void setGoldEggs(String GoldEggs){
        this.GoldEggs = GoldEggs;
    }
    public String getGoldEggs(){
        return this.GoldEggs;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getStatus() {
        return Status;
    }
}
