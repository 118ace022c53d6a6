/*
 * File names of the icons the plugin loads. COINEDPlugin.getIconDescriptor resolves each one under
 * the plugin's icons folder, so a value must match the file name exactly, extension and case
 * included. A value also serves as the image's key in the plugin's image registry. Some names are
 * loaded when the plugin starts; getImage loads any other name on its first request.
 */
package coined;

public interface COINEDImages {

	/**
	 * All four FORWARD names and the four RESPONSE names below are loaded into the registry by
	 * registerImages at plugin start.
	 */
	public final static String FORWARD_GIF = "forward_nav.gif";
	public final static String FORWARD_90_GIF = "forward90.gif";
	public final static String FORWARD_180_GIF = "forward180.gif";
	public final static String FORWARD_270_GIF = "forward270.gif";

	public final static String RESPONSE_GIF = "response.gif";
	public final static String RESPONSE_90_GIF = "response90.gif";
	public final static String RESPONSE_180_GIF = "response180.gif";
	public final static String RESPONSE_270_GIF = "response270.gif";
	

	/**
	 * The .png extension is part of the looked-up file name, so the extension cannot be dropped or
	 * changed to .gif.
	 */
	public final static String DEFAULT_USER_20_GIF = "user20px.png";

	// ========== COBJECT ICONS
	public final static String FIELD_PRIV = "field_private_obj.gif";
	public final static String METHOD_PUB = "methpub_obj.gif";
	/**
	 * Holds the same value as STARORANGE20, so both constants reach one registry entry and one
	 * shared Image.
	 */
	public final static String ACT_STAR_IN_DIAGRAM = "starOrange20.gif";
	public final static String TEST = "testgreen.gif";

	public static final String SPACER_20 = "spacer20.gif";
	
	public final static String EDIT_GIF = "edit.gif";
	public final static String MSG_PROCESSING = "synced.gif";
	
	/**
	 * LOCAL and PARAM are also loaded at start, along with FIELD_PRIV, SPACER_20 and STARORANGE20.
	 */
	public final static String LOCAL = "Local.gif";
	public final static String PARAM = "Param.gif";

	public final static String CLASS_OBJ20 = "class20.gif";
	public final static String STARORANGE20 = "starOrange20.gif";
	public final static String OBJ20 = "obj20Shadow.png";
	public final static String OBJ30 = "obj30Shadow.png";	
	public final static String REFRESH = "refresh.gif";
	public final static String PLUS = "plus.gif";
	public final static String INSERT_BEFORE = "insertBefore.gif";
	public final static String INSERT_AFTER = "insertAfter.gif";

	/**
	 * The names from here on are not loaded at start; getImage creates each one on its first
	 * request.
	 */
	public final static String FIELD0 = "Field0.gif";
	public final static String FIELDFIELD = "FieldField.gif";
	public final static String FIELDPARAM = "FieldParam.gif";
	public final static String FIELDLOCAL = "FieldLocal.gif";
	
	public final static String LOCAL0 = "Local0.gif";
	public final static String LOCALFIELD = "LocalField.gif";
	public final static String LOCALLOCAL = "LocalLocal.gif";
	public final static String LOCALPARAM = "LocalParam.gif";
	
	public final static String PARAM0 = "Param0.gif";
	public final static String PARAMPARAM = "ParamParam.gif";
	public final static String PARAMLOCAL = "ParamLocal.gif";
	public final static String PARAMFIELD = "ParamField.gif";
	
	public final static String FILTER_ASSIGN = "FilterAssign.png";
	public final static String FILTER_MSG = "FilterMsg.png";
	public final static String FILTER_RELATION = "FilterRelation.png";
	public final static String LAYOUT = "layout.gif";

	public static final String CUT_OFF_GIF = "cut.gif";
        
}
