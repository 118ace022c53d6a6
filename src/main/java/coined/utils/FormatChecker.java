package coined.utils;

import java.util.Calendar;
import java.util.Date;

/*
 * This class is used to check user compliance with specific format to their inputs.
 * 
 * This class provides static methods to test the correctness of 
 * email and date argument format and isn't to be instantiated in a program. 
 */
public class FormatChecker {
    
    /**
     * Check the argument string is a valid string for E-MAIL
     * 
     * @param s The string to be checked. 
     * 
     * @return <code>true</code> if strings is a valid e-mail address; otherwise 
     * <code>false</code> .
     */ 
    public static boolean checkEmailAddSyntax(String s) {
    	
    	/* A valid email adress isn't null */
    	if (s == null)
    		return false;
    	
    	/* A valid email adress doesn't have any blank character \t \n space */
    	char[] temp = s.toCharArray();
    	
    	// Only space, tab and newline are rejected; other whitespace such as '\r' passes.
    	for (int i = 0; i < temp.length ; i++) {
    		if (temp[i] == ' ' || temp[i] == '\t' || temp[i] == '\n')
    			return false;
    	}
    	
    	/* A valid email adress has exactly one @ character not as first character */
    	if (s.indexOf('@') < 1)
    		return false;
    	// Differing first and last positions mean more than one '@'.
    	if (s.indexOf('@') != s.lastIndexOf('@'))
    		return false;
    	
    	/* A valid email adress doesn't have less than 5 characters after '@' */
    	if (s.length() - 1 - s.indexOf('@') < 5)
    		return false;
    	
    	return true;
    }
    
    
    /**
	 * Returns the shortened URL. The returned URL has format as 
	 * www.user-specified-url.com
	 * 
	 * @param oldURL - the user specified URL 
	 * @return the shortened URL 
	 */
    public static String getFormattedURL(String oldURL) {
    	
    	String newURL = oldURL;
    	
    	if (newURL.startsWith("http://")) {
    		newURL = newURL.substring(7);
    		if (newURL.indexOf("/") != -1) {
    			int index = newURL.indexOf("/");
    			newURL = newURL.substring(0, index);
    		}
    	}
    	
    	return newURL;
    }
    

    /**
     * Check the argument string is a valid string for a DATE of birth
     * 
     * @param s The string to be checked. 
     * 
     * @return <code>true</code> if strings is a valid date; otherwise 
     * <code>false</code> .
     */
    public static boolean checkDateOfBirthFormat(String s) {
    	
    	if (s == null)
    		return false;
    	
    	/* A valid date has exactly 10 characters */
    	s = s.trim();
    	// Trimming comes first, so surrounding whitespace does not count towards the 10
    	// characters.
    	if (s.length() != 10)
    		return false;
    	
    	/* A valid date does not contain any spaces */
    	if (s.indexOf(' ') >= 0)
    		return false;
    	
    	/* A valid date has the format dd.mm.yyyy with
    	 * 01 <= dd <= 31 and 01 <= mm <= 12
    	 */
    	if (s.charAt(2) != '.' || s.charAt(5) != '.') 
    		return false;
    	
    	try {
    		/* 01 <= dd <=31 */
    		int i = Integer.parseInt(s.substring(0, 2));
    		// The day range is 1..31 whatever the month.
    		if (1 > i || i > 31)
    			return false;
    		
    		/* 01 <= mm <= 12 */
    		i = Integer.parseInt(s.substring(3, 5));
    		if (1 > i || i > 12)
    			return false;
    		
    		/* the resulting age lies between 10 and 100 years */
    		i = Integer.parseInt(s.substring(6, 10));
    		
    		Calendar cal = Calendar.getInstance();
    		cal.setTime(new Date());
    		int currentYear = cal.get(Calendar.YEAR);

    		// The age counts calendar years only, so the current year minus 10 passes even before
    		// the birthday.
    		i = currentYear - i;	        
	        
    		// Ages from 10 to 100 inclusive are accepted.
    		if (10 > i || i > 100)
    			return false;
    		
    	} catch (NumberFormatException e) {
    		return false;
    	}
    	
    	return true;
    }
    
    public static boolean checkDateFormat(String s) {
    	
    	if (s == null)
    		return false;
    	
    	/* A valid date has exactly 10 characters */
    	s = s.trim();
    	if (s.length() != 10)
    		return false;
    	
    	/* A valid date does not contain any spaces */
    	if (s.indexOf(' ') >= 0)
    		return false;
    	
    	/* A valid date has the format dd.mm.yyyy with
    	 * 01 <= dd <= 31 and 01 <= mm <= 12
    	 */
    	if (s.charAt(2) != '.' || s.charAt(5) != '.') 
    		return false;
    	
    	try {
    		/* 01 <= dd <=31 */
    		int i = Integer.parseInt(s.substring(0, 2));
    		if (1 > i || i > 31)
    			return false;
    		
    		/* 01 <= mm <= 12 */
    		i = Integer.parseInt(s.substring(3, 5));
    		if (1 > i || i > 12)
    			return false;
    		
    		/* yyyy is numeric */
    		i = Integer.parseInt(s.substring(6, 10));	        
	        
    	} catch (NumberFormatException e) {
    		return false;
    	}
    	
    	return true;
    }
    
    
    /*
     * Check the argument string is a valid string for TIME
     * 
     * @param s The string to be checked. 
     * 
     * @return <code>true</code> if strings is a valid time; otherwise 
     * <code>false</code> .
     */
    public static boolean checkTimeFormat(String s) {
    	
    	//A valid time isn't empty or null 
    	if (s == null)
    		return false;
    	
    	/* A valid time has exactly 5 characters */
    	s = s.trim();
    	if (s.length() != 5)
    		return false;
    	
    	/* A valid time does not contain any spaces */
    	if (s.indexOf(' ') >= 0)
    		return false;
        
        // hh:mm
    	if (s.charAt(2) != ':')
    		return false;
	
		try {
			
			int i = Integer.parseInt(s.substring(0, 2));
    		// Hours 00 to 23, minutes 00 to 59.
    		if (i < 0 || i > 23)
    			return false;
    		
    		i = Integer.parseInt(s.substring(3, 5));
    		if (i < 0 || i > 59)
    			return false;
    		
		} catch (NumberFormatException e) {
			return false;
		}
    	
    	return true;
    }

}
