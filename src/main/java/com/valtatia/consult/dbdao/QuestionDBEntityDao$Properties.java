package com.valtatia.consult.dbdao;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity QuestionDBEntity.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class QuestionDBEntityDao$Properties {
    /**
     * Ordinals must equal the column offsets used in createTable and readEntity. Only questionId is flagged
     * as the primary key, which is the fourth argument.
     */
    public final static Property questionId = new Property(0, String.class, "questionId", true, "QUESTION_ID");
    public final static Property questionType = new Property(1, Integer.class, "questionType", false, "QUESTION_TYPE");
    public final static Property symptomType = new Property(2, String.class, "symptomType", false, "SYMPTOM_TYPE");
    public final static Property brief = new Property(3, String.class, "brief", false, "BRIEF");
    public final static Property unReadConut = new Property(4, Integer.class, "unReadConut", false, "UN_READ_CONUT");
    /**
     * Boolean on the Java side, but stored in an INTEGER column as 1 or 0.
     */
    public final static Property isClose = new Property(5, Boolean.class, "isClose", false, "IS_CLOSE");
    public final static Property bookTime = new Property(6, Long.class, "bookTime", false, "BOOK_TIME");
    public final static Property hxId = new Property(7, String.class, "hxId", false, "HX_ID");
    public final static Property userId = new Property(8, String.class, "userId", false, "USER_ID");
    public final static Property username = new Property(9, String.class, "username", false, "USERNAME");
    public final static Property userlogo = new Property(10, String.class, "userlogo", false, "USERLOGO");
    public final static Property content = new Property(11, String.class, "content", false, "CONTENT");
    public final static Property contentType = new Property(12, Integer.class, "contentType", false, "CONTENT_TYPE");
    /**
     * The column DatabaseManager filters on when a timestamp other than -1 is given.
     */
    public final static Property time = new Property(13, Long.class, "time", false, "TIME");
}
