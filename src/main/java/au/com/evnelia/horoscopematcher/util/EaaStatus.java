package au.com.evnelia.horoscopematcher.util;

/**
 * Status of whether something is in the EAA
 */
public enum EaaStatus {
    
    /**
     * Indicates that whether it is in the EAA or not is unknown
     */
    UNDEFINED, 
    /**
     * Indicates that it is in the EAA
     */
    IN_EAA,
    /**
     * Indicates that it is not in the EAA
     */
    NOT_IN_EAA

}
