package com.valtatia.consult.hx.entity;

public class HXConstant {
	
	/**chat message types*/
	public static final int CHAT_MESSAGE_TXT = 1;
	/**
	 * ChatAdapter gives only these three content types their own row layouts; any other shows as text.
	 */
	public static final int CHAT_MESSAGE_IMG = 2;
	public static final int CHAT_MESSAGE_VOICE = 5;
	
	/**chat request codes*/
	public static final int CHAT_REQUEST_CODE_CAMERA = 18;
	public static final int CHAT_REQUEST_CODE_LOCAL = 19;
	
	/**chat message source*/
	public static final int SOURCE_SERVICE = 0x00;
    public static final int SORUCE_CONSULT = 0x01;
    public static final int SOURCE_USER = 0x02;
    public static final int SOURCE_PUSH = 0x03;
    
    /**
     * Send states. CREATE and INPROGRESS both show the progress spinner, and FAIL shows the resend
     * button.
     */
    public static final int MESSAGE_STATUS_CREATE = 0x00;
    public static final int MESSAGE_STATUS_SUCCESS = 0x01;
    public static final int MESSAGE_STATUS_FAIL = 0x02;
    public static final int MESSAGE_STATUS_INPROGRESS = 0x03;
   

}
