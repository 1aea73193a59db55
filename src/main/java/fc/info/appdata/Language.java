/*
 * Holds fixed interface text as string arrays, each giving one message in English, Hindi and
 * Gujarati at indexes 0, 1 and 2.
 */
package fc.info.appdata;

/**
 * All arrays keep that same order, so index 1 yields Hindi text in every array.
 */
public class Language {

		public static final String [] Open_Task = {"Open Offer","ओपन ऑफर","ઓપન ઓફર"};
		public static final String [] please_wait = {"Please Wait!!","कृपया प्रतीक्षा करें!!","મહેરબાની કરી રાહ જુઓ!!"};
	    public static final String [] alert_box_ok = {"OK","ओके","ઓકે"};
	    public static final String [] alert_box_msg = {"You have not visited offer site!!!","आपने ऑफर साइट विजिट नहीं की है!!!","તમે ઓફર સાઈટ ની વિઝિટ કરેલી નથી!!!"};
	    public static final String [] alert_title= {"Error!!","त्रुटि!!","ભૂલ!!"};
	    public static final String [] alert_msg = {"Plz check your Internet connection!!","कृपया अपने इंटरनेट कनेक्शन की जाँच करें!!","કૃપા કરીને તમારું ઇન્ટરનેટ કનેક્શન તપાસો!!"};
	    public static final String [] alert_retry = {"Retry","पुन: प्रयास","ફરી પ્રયાસ"};
	    public static final String [] Back_to_Application = {"Back to Application!!","बेक टु एप्लीकेशन!!","બેક ટુ એપ્લિકેશન!!"};

	    /**
	     * The inner quotes are escaped with backslashes so the button name shows quoted.
	     */
	    public static final String [] textview = {"Click on below \"Open Task\" Button, task will be opened. You must visit offer to earn 100 points.","नीचे \" ओपन ऑफर \" बटन पर क्लिक करें, कार्य खोला जाएगा। आप 100 से अधिक अंक अर्जित करने के प्रस्ताव का दौरा करना चाहिए.","નીચે \"ઓપન ઓફર\" બટન પર ક્લિક કરો, કાર્ય ખોલવામાં આવશે. તમે ઓફર જોવો અને  100 પોઈન્ટ કમાવો."};
	    /**
	     * The point count is literal text in each translation, so changing it means editing all
	     * three strings.
	     */
	    public static final String [] alert_box_msg_test1 = {"Congratulations..!! You earned 50 Points.","बधाई..!! आप 50 अंक अर्जित.","અભિનંદન..!! તમને 50 પોઇન્ટ મળ્યા છે."};
}
