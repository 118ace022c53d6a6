package coined;

/**
 * List of static strings identifying the 
 * fonts used within the coined system.
 *
 */
public interface COINEDFonts {

	/**
	 * getFont defines font data only for OBJECT_TITLE. ATTRIBS has none.
	 */
	public final static String OBJECT_TITLE = "objTitle";
	public final static String ATTRIBS = "attributes";
	
}
