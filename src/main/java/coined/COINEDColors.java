package coined;

/**
 * List of static strings identifying the 
 * colors used within the coined system.
 *
 */
public interface COINEDColors {
	
	/**
	 * Keys into the plugin's color registry. getColor supplies RGB values only for these three.
	 */
	public final static String ACTIVE = "active";
	public final static String OBJECT_BG = "objectbg";
	public final static String ANONYMOUS_OBJECT_BG = "anonymousobjectbg";
}
