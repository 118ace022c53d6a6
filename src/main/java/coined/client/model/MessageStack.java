/*
 * Tracks four message slots for one object: the latest request it received and the answer to it,
 * and the latest request it sent and the answer it got back. containsMsgID matches an ID against
 * the filled slots. getLastSent finds the slot with the newest creation time. isWaiting checks
 * whether the sent request still lacks its own answer.
 */
package coined.client.model;

import coined.server.model.CMessage;

public class MessageStack {

	/**
	 * Set at construction; no setter exists.
	 */
	private long objID;

	private CMessage inRequest = null;
	private CMessage responseToInRequest = null;

	private CMessage outRequest = null;
	private CMessage responseToOutRequest = null;

	public MessageStack(long objID, CMessage inRequest,
			CMessage responseToInRequest, CMessage outRequest,
			CMessage responseToOutRequest) {
		this.objID = objID;
		this.inRequest = inRequest;
		this.responseToInRequest = responseToInRequest;
		this.outRequest = outRequest;
		this.responseToOutRequest = responseToOutRequest;
	}

	public MessageStack(long objID) {
		this.objID = objID;
	}

	public CMessage getInRequest() {
		return inRequest;
	}

	public void setInRequest(CMessage inRequest) {
		this.inRequest = inRequest;
	}

	public long getObjID() {
		return objID;
	}

	public CMessage getOutRequest() {
		return outRequest;
	}

	public void setOutRequest(CMessage outRequest) {
		this.outRequest = outRequest;
	}

	public CMessage getResponseToInRequest() {
		return responseToInRequest;
	}

	public void setResponseToInRequest(CMessage responseToInRequest) {
		this.responseToInRequest = responseToInRequest;
	}

	public CMessage getResponseToOutRequest() {
		return responseToOutRequest;
	}

	public void setResponseToOutRequest(CMessage responseToOutRequest) {
		this.responseToOutRequest = responseToOutRequest;
	}

	public boolean containsMsgID(long id) {

		// Empty slots never match, so the result is false only when no filled slot carries the ID.
		if (!(sameID(inRequest, id) || sameID(responseToInRequest, id)
				|| sameID(outRequest, id) || sameID(responseToOutRequest, id)))
			return false;

		return true;
	}

	private boolean sameID(CMessage msg, long id) {
		if (msg != null && msg.getID() == id)
			return true;
		return false;
	}

	/**
	 * Returns the index of the newest message in this stack
	 * 
	 * @return the index, or -1 if no message was sent
	 */
	public int getLastSent() {
		// Slot order is in request, its response, out request, then response to the out request;
		// empty slots count as time 0.
		long[] timestamps = new long[4];
		timestamps[0] = (inRequest == null) ? 0 : inRequest.getCreationTime();
		timestamps[1] = (responseToInRequest == null) ? 0 : responseToInRequest
				.getCreationTime();
		timestamps[2] = (outRequest == null) ? 0 : outRequest.getCreationTime();
		timestamps[3] = (responseToOutRequest == null) ? 0
				: responseToOutRequest.getCreationTime();

		int indexOfNewest = 0;
		// Only a strictly newer time moves the index, so ties keep the lower slot: times
		// {0,300,300,100} give 1, and all zeros give -1.
		for (int i = 0; i < 4; i++) {
			if (timestamps[i] > timestamps[indexOfNewest])
				indexOfNewest = i;
		}

		// no messages sent
		if (timestamps[indexOfNewest] == 0)
			return -1;
		return indexOfNewest;
	}

	/**
	 * Returns whetever this Object is waiting for a msg
	 * 
	 * @return
	 */
	public boolean isWaiting() {
		// Example: outRequest ID 12 with a held response to 9 counts as waiting; the second clause
		// is reached only once a response is held.
		if (outRequest != null && responseToOutRequest == null ||
				// response belongs to a different request
				(outRequest != null && responseToOutRequest.getResponseTo() != outRequest
						.getID()))
			return true;
		return false;
	}
}
