/*
 * Parses a mic answer into the user's mic state and the "mcList" array of role objects for the
 * current mic holders.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

import java.util.LinkedList;

/** The mic of a room: the user's mic state (2: on the mic) and who holds the mic. */
public class VLiveLianmcResult extends BaseResponse {
    private int state;
    /**
     * Empty until parseJson runs, then replaced by the list built from "mcList".
     */
    private LinkedList<VLiveRoleInfoResult> mcList = new LinkedList<VLiveRoleInfoResult>();

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        state = json.optInt("state");
        mcList = list(json, "mcList", VLiveRoleInfoResult.class);
    }

    public int getState() {
        return state;
    }

    public LinkedList<VLiveRoleInfoResult> getMcList() {
        return mcList;
    }
}
