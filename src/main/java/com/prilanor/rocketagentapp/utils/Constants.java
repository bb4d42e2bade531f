/*
 * Collects the shared constants for an agent app that talks to one HTTP service: endpoint
 * templates, integer request codes, payload and query keys, preference keys, placeholder tokens
 * and SMS command templates. Every endpoint is built by string concatenation on a single base URL.
 * The placeholder tokens inside those URLs, in both curly-brace and angle-bracket styles, have
 * matching token constants further down, so one token string can be swapped for a real value in a
 * template. Nested enums turn a numeric code or a type string into field labels, and their lookups
 * fall back to a DEFAULT constant (or null for the service-type enum) when nothing matches.
 */
package com.prilanor.rocketagentapp.utils;

/**
 * Every field is static, so no instance is ever needed to read these values.
 */
public class Constants {
    public static final String CLIENT_DOMAIN = "www.client-domain.example";
    /**
     * All endpoints below derive from this base, directly or through URL_DMT, so changing it moves
     * every endpoint at once. Since these are static final constant expressions, Java inlines them
     * where they are used, so classes that read them must be rebuilt after a change.
     */
    public static final String URL_RNPINT = "https://wsi.service.example/internal/v1";
    /**
     * The {user_name} token equals KEY_REPLACE_USERNAME. The trailing "?" lets query text be
     * appended directly: replacing the token with "a1" gives base + "/agent/a1/knock?" with the
     * query added after it.
     */
    public static final String URL_AGENT_LOGIN = URL_RNPINT + "/agent/{user_name}/knock?";
    /**
     * This and the agent URLs after it carry the {agent_id} token, which equals
     * KEY_REPLACE_AGENT_ID, so one replacement step serves them all.
     */
    public static final String URL_AGENT_LOGIN_VERIFY = URL_RNPINT + "/agent/{agent_id}/confirm?";
    public static final String URL_AGENT_GET_BALANCE = URL_RNPINT + "/agent/{agent_id}/balance?";
    public static final String URL_AGENT_REQUEST_BALANCE = URL_RNPINT + "/agent/{agent_id}/request/balance?";
    public static final String URL_AGENT_REQUEST_PASSWORD = URL_RNPINT + "/agent/{agent_id}/request/password?";
    public static final String URL_AGENT_TRANSFER_BALANCE = URL_RNPINT + "/agent/{agent_id}/transferAmount?";
    /**
     * Unlike the agent URLs, this one has no path token and only the trailing "?" for query text.
     */
    public static final String URL_RECHARGE = URL_RNPINT + "/recharge?";
    public static final String URL_GET_OPERATORS = URL_RNPINT + "/operators?";

    // DMR APIs
    public static final String URL_DMR_BANKS = URL_RNPINT + "/dmr/banks";
    /**
     * This uses the angle-bracket style; <bank_code> equals DMR_REPLACE_BANK_CODE, not a
     * curly-brace key.
     */
    public static final String URL_DMR_BANK_DETAIL = URL_RNPINT + "/dmr/banks/<bank_code>";
    /**
     * This ends in a slash rather than "?", so anything appended becomes a path segment instead of
     * a query.
     */
    public static final String URL_DMR_CUSTOMER = URL_RNPINT + "/dmr/{agent_id}/customers/";
    /**
     * This mixes both token styles, so {agent_id} and <mobile_number> (DMR_REPLACE_MOBILE) must
     * each be replaced, or the leftover token is sent as literal text.
     */
    public static final String URL_DMR_CUSTOMER_KYC = URL_RNPINT + "/dmr/{agent_id}/customers/<mobile_number>/kyc";
    public static final String URL_DMR_TRANSACTION = URL_RNPINT + "/dmr/txns";
    public static final String URL_DMR_PAYEE = URL_RNPINT + "/dmr/{agent_id}/payees";
    public static final String URL_DMR_ACC_INFO = URL_RNPINT + "/dmr/accounts/<acc_no>";
    /**
     * <trans_id> equals DMR_REPLACE_TRANS_ID. The refund OTP and refund URLs differ only by the
     * final "/otp" segment.
     */
    public static final String URL_DMR_REFUND_OTP = URL_RNPINT + "/dmr/<trans_id>/refund/otp";
    public static final String URL_DMR_REFUND = URL_RNPINT + "/dmr/<trans_id>/refund";
    public static final String URL_DMR_KYC = URL_RNPINT + "/dmr/{agent_id}/kyc";

    // DMT APIs
    public static final String URL_DMT = URL_RNPINT + "/idmt";
    /**
     * These DMT templates sit under URL_DMT, and their <mobile_number> token is the same string as
     * DMR_REPLACE_MOBILE, so one constant fills both families.
     */
    public static final String URL_DMT_REMITTER = URL_DMT + "/csp/<mobile_number>/remitters";
    /**
     * Two tokens: <mobile_number> and <remitter_mobile> (DMT_REPLACE_REMITTER_MOBILE).
     */
    public static final String URL_DMT_REMITTER_DETAILS = URL_DMT + "/csp/<mobile_number>/remitters/<remitter_mobile>";
    public static final String URL_DMT_BENEFICIARIES = URL_DMT + "/csp/<mobile_number>/remitters/<remitter_mobile>/beneficiaries";
    /**
     * Three tokens must be filled here; <bene_id> equals DMT_REPLACE_BENE_ID. The verify URL below
     * is this same path without the trailing "/otp".
     */
    public static final String URL_DMT_BENEFICIARY_OTP = URL_DMT + "/csp/<mobile_number>/remitters/<remitter_mobile>/beneficiaries/<bene_id>/otp";
    public static final String URL_DMT_BENEFICIARY_VERIFY = URL_DMT + "/csp/<mobile_number>/remitters/<remitter_mobile>/beneficiaries/<bene_id>";
    /**
     * Neither this URL nor the transactions URL has a token, so both can be used as written.
     */
    public static final String URL_DMT_ACC_VERIFICATION = URL_DMT + "/account_verification";
    public static final String URL_DMT_TRANS = URL_DMT + "/transactions";

    // Payment APIs
    public static final String URL_PAYMENT_LIST = URL_RNPINT + "/payment/list?";
    /**
     * Like the agent URLs, the payment URLs end in "?" so query parameters can follow at once.
     */
    public static final String URL_PAYMENT_NEW = URL_RNPINT + "/payment/new?";
    public static final String URL_PAYMENT_REQUESTS = URL_RNPINT + "/payment?";
    public static final String URL_PAYMENT_VALIDATION = URL_RNPINT + "/payment/validate?";

    /**
     * Each request code in this block and the DMT block is distinct and ends in 1, and they are
     * not listed in numeric order. So a switch over them has no clashing cases, and a new code
     * must be checked against every existing one, not just its neighbours.
     */
    public static final int kAgentKYC = 301;
    public static final int kCustomerStatus = 311;
    public static final int kCustomerAdd = 321;
    public static final int kCustomerVerify = 371;
    public static final int kCustomerKyc = 431;
    public static final int kDmrAccInfo = 341;
    public static final int kDmrBankDetails = 411;
    public static final int kDmrBanksList = 331;
    public static final int kDmrPayeeList = 351;
    public static final int kDmrPayeeAdd = 361;
    public static final int kDmrTransHistory = 401;
    public static final int kDmrTransferInitiate = 381;
    public static final int kAgentLogin = 111;
    public static final int kVerifyAgentLogin = 421;
    public static final int kDmrRefundOTP = 461;
    public static final int kDmrRefundInitiate = 471;
    public static final int kRemitterDetails = 481;
    public static final int kRemitterAdd = 491;
    public static final int kChangePassword = 451;
    public static final int kBalanceTransfer = 441;
    public static final int kOperators = 121;
    public static final int kBalanceRequest = 131;
    public static final int kRecharge = 141;
    public static final int kRechargeHistory = 151;
    public static final int kInsuranceList = 201;
    public static final int kInsuranceHistory = 221;
    public static final int kInsuranceNew = 211;
    public static final int kGasList = 241;
    public static final int kGasNew = 251;
    public static final int kGasElexHistory = 291;
    public static final int kElectricityList = 261;
    public static final int kElectricityNew = 271;
    public static final int kElectricityValidate = 281;
    public static final int kDthConnNew = 181;
    public static final int kDthConnList = 171;
    public static final int kDthConnHistory = 191;
    public static final int kGetBalance = 161;
    /**
     * This one starts with a capital K, unlike its siblings, so search for it under exactly this
     * spelling.
     */
    public static final int KPaymentHistory = 231;
    public static final int kRemitterKyc = 561;

    //DMT
    public static final int kDmtAccInfo = 501;
    public static final int kDmtBeneOtp = 511;
    public static final int kDmtBeneAdd = 521;
    public static final int kDmtBeneVerify = 531;
    public static final int kDmtTransferInitiate = 541;
    public static final int kDmtTransHistory = 551;

    // URL parameters
    public static final String KEY_REPLACE_AGENT_ID = "{agent_id}";
    /**
     * Together with KEY_REPLACE_AGENT_ID, this is the literal curly-brace token as it appears in
     * the URLs, braces included, not a payload key.
     */
    public static final String KEY_REPLACE_USERNAME = "{user_name}";
    public static final String KEY_REPLACE_EMAIL = "{email}";
    public static final String KEY_CUST_ID = "custid";
    public static final String KEY_OPCODE = "operator_code";

    // Payload keys
    public static final String KEY_AGENT_ID = "agent_id";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_FORM_1 = "form_1";
    public static final String KEY_NEW_PASSWORD = "new_password";
    public static final String KEY_OTP = "otp";
    public static final String KEY_NUMBER = "number";
    public static final String KEY_DOMAIN = "domain";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_TRANSFER_TID = "transfer_tid";
    /**
     * Several keys in different groups share one string: "amount" here and in
     * KEY_INSTANT_INTERNAL_AMOUNT, "payment_mode" in KEY_DMR_PAYMENT_MODE, "pincode", "name" and
     * "account" likewise. They are separate constants, so editing one leaves the others unchanged.
     */
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_TO_AGENT = "toAgent";
    public static final String KEY_PAYMENT_MODE = "payment_mode";
    public static final String KEY_DD_CHEQUE_DATE = "dd_cheque_date";
    public static final String KEY_DD_CHEQUE_NO = "dd_cheque_no";
    public static final String KEY_DD_BANK_NAME = "dd_bank_name";
    public static final String KEY_DEPOSIT_LOCATION = "deposit_location";
    public static final String KEY_RECEIVING_BANK_NAME = "receiving_bank_name";
    public static final String KEY_REMARK = "remark";
    public static final String KEY_REQUEST_DATE = "request_date";
    public static final String KEY_REQUEST_AMOUNT = "request_amount";
    public static final String KEY_CUSTOMER_ACC_NUMBER = "cust_acc";
    public static final String KEY_CUSTOMER_CA_NUMBER = "ca_no";

    // Utility params
    public static final String KEY_STD_CODE = "std_code";
    public static final String KEY_LLC = "llc";
    public static final String KEY_CUSTOMER_NUMBER = "cust_no";
    public static final String KEY_MSISDN = "msisdn";
    public static final String KEY_KEY = "key";

    public static final String KEY_RECH_TYPE = "rech_type";
    /**
     * The date-range keys are the bare words "from" and "to", so they sit beside other keys in the
     * same payload without prefixes.
     */
    public static final String KEY_RECH_DATE_FROM = "from";
    public static final String KEY_RECH_DATE_TO = "to";

    /**
     * Keys for the instant-service payloads. The DTH, electricity and gas entries line up with the
     * optional field labels in the enums below; for example, "billGroup" goes with the GAS label
     * "Bill Group Number".
     */
    public static final String KEY_INSTANT_INTERNAL_SERVICE_TYPE = "type";
    public static final String KEY_INSTANT_INTERNAL_SPNAME = "spname";
    public static final String KEY_INSTANT_INTERNAL_SPKEY = "spkey";
    public static final String KEY_INSTANT_INTERNAL_AMOUNT = "amount";
    public static final String KEY_INSTANT_INTERNAL_DTH_STB_NAME = "dthType";
    public static final String KEY_INSTANT_INTERNAL_DTH_PIN_CODE = "pincode";
    public static final String KEY_INSTANT_INTERNAL_DTH_ADDRESS = "address";
    public static final String KEY_INSTANT_INTERNAL_DTH_CUSTOMER_NAME = "name";
    public static final String KEY_INSTANT_INTERNAL_DTH_PACKAGE_NAME = "packageName";
    public static final String KEY_INSTANT_INTERNAL_DTH_PACKAGE_KEY = "packageKey";
    public static final String KEY_INSTANT_INTERNAL_DTH_PACKAGE_DESC = "packageDesc";
    public static final String KEY_INSTANT_INTERNAL_ELEX_CITY = "city";
    public static final String KEY_INSTANT_INTERNAL_ELEX_CYCLE_NUMBER = "cycleNumber";
    public static final String KEY_INSTANT_INTERNAL_ELEX_BILLING_UNIT = "billUnit";
    public static final String KEY_INSTANT_INTERNAL_ELEX_PROCESSING_CYCLE = "procCycle";
    public static final String KEY_INSTANT_INTERNAL_GAS_BILL_GROUP_NUMBER = "billGroup";
    public static final String KEY_INSTANT_INTERNAL_ACCOUNT = "account";
    public static final String KEY_INSTANT_INTERNAL_DOB = "dob";


    // Form payload keys
    public static final String KEY_EMAIL = "email";

    /**
     * The value "mobile" also equals SERVICE_RECHARGE_MOBILE, but the two play different roles,
     * one a payload key and the other a service type.
     */
    public static final String KEY_DMR_MOBILE = "mobile";
    public static final String KEY_DMR_PINCODE = "pincode";
    public static final String KEY_DMR_IFSC = "ifsc";
    /**
     * "mobile_number" is the payload key. The URL token for the same value is "<mobile_number>" in
     * DMR_REPLACE_MOBILE, and the brackets are what tell them apart.
     */
    public static final String KEY_DMR_CUSTOMER_MOBILE = "mobile_number";
    public static final String KEY_DMR_STATE = "state";
    public static final String KEY_DMR_CUSTOMER_NAME = "name";
    public static final String KEY_DMR_PAYEE = "payee";
    public static final String KEY_DMR_BANK_CODE = "bank_code";
    public static final String KEY_DMR_CLIENT_REF_ID = "client_ref_id";
    public static final String KEY_DMR_TRANS_AMOUNT = "trans_amount";
    public static final String KEY_DMR_PAYMENT_MODE = "payment_mode";
    public static final String KEY_DMR_UPDATE = "update_dmr";
    public static final String KEY_DMR_ID_PROOF = "id_proof";
    public static final String KEY_DMR_ID_CUSTOMER_PHOTO = "customer_photo";
    public static final String KEY_DMR_ID_CUSTOMER_PHOTO_NAME = "customer_photo_name";
    public static final String KEY_DMR_ID_TYPE = "id_type";
    /**
     * The file keys come in pairs: "file1" goes with "filename1" and "file2" with "filename2", so
     * a payload holding one file key should carry its matching name key.
     */
    public static final String KEY_DMR_ID_FILE_1 = "file1";
    public static final String KEY_DMR_ID_FILE_2 = "file2";
    public static final String KEY_DMR_ID_FILE_NAME_1 = "filename1";
    public static final String KEY_DMR_ID_FILE_NAME_2 = "filename2";

    /**
     * DMT payload keys, kept apart from the DMR keys; "account" here is the same string as
     * KEY_INSTANT_INTERNAL_ACCOUNT.
     */
    public static final String KEY_DMT_REMITTER_MOBILE = "remittermobile";
    public static final String KEY_DMT_BENEFICIARY_ID = "beneficiaryid";
    public static final String KEY_DMT_REMITTER_ID = "remitterid";
    public static final String KEY_DMT_BANK = "bank";
    public static final String KEY_DMT_ACCOUNT = "account";
    public static final String KEY_DMT_ACCOUNT_NUMBER = "account_number";
    public static final String KEY_DMT_MODE = "mode";

    /**
     * Recharge service types
     */
    public static final String SERVICE_RECHARGE_MOBILE = "mobile";
    /**
     * Service type strings. Each value is unique within this group, so comparing against them
     * picks out exactly one service.
     */
    public static final String SERVICE_RECHARGE_DATA = "data";
    public static final String SERVICE_RECHARGE_DTH = "dth";
    public static final String SERVICE_RECHARGE_POSTPAID = "postpaid";
    public static final String SERVICE_RECHARGE_LANDLINE = "landline";
    public static final String SERVICE_FLIGHTS = "flights";
    public static final String SERVICE_UTILITY_BILL = "utility";
    public static final String SERVICE_INSURANCE = "insurance";
    public static final String SERVICE_DTH_CONN = "dthConnection";

    // Preferences
    public static final String SHARED_PREF_NAME = "rnp.agent.sharedprefs";
    /**
     * Preference keys all start with "prefs." and must stay unique, because two constants with the
     * same key would overwrite each other's stored value.
     */
    public static final String PREFS_APP_INIT = "prefs.app.init";

    public static final String PREFS_LOGIN_RESPONSE= "prefs.login.response";
    public static final String PREFS_OPERATOR_RESPONSE= "prefs.operator.response";
    public static final String PREFS_RECHARGE_HISTORY_RESPONSE= "prefs.recharge.history.response";
    public static final String PREFS_OFFLINE_OPERATORS = "prefs.offline.operators";

    /**
     * The DMT customer keys store an id as well as mobile and name, while the DMR set below stores
     * only mobile and name.
     */
    public static final String PREFS_DMT_CUSTOMER_MOBILE = "prefs.dmt.customer.mobile";
    public static final String PREFS_DMT_CUSTOMER_NAME = "prefs.dmt.customer.name";
    public static final String PREFS_DMT_CUSTOMER_ID = "prefs.dmt.customer.id";

    public static final String PREFS_DMR_CUSTOMER_MOBILE = "prefs.dmr.customer.mobile";
    public static final String PREFS_DMR_CUSTOMER_NAME = "prefs.dmr.customer.name";

    /**
     * Angle-bracket tokens used as search strings inside the URL templates above; each must match
     * the template text exactly, brackets included.
     */
    public static final String DMT_REPLACE_REMITTER_MOBILE = "<remitter_mobile>";

    public static final String DMT_REPLACE_BENE_ID = "<bene_id>";

    public static final String DMR_REPLACE_TRANS_ID = "<trans_id>";

    public static final String DMR_REPLACE_MOBILE = "<mobile_number>";
    public static final String DMR_REPLACE_ACC_NO = "<acc_no>";
    public static final String DMR_REPLACE_BANK_CODE = "<bank_code>";
    public static final String DMR_REPLACE_IFSC = "<ifsc>";
    public static final String DMR_REPLACE_PAYEE_ID = "<payee_id>";

    public static final String DMR_REPLACE_OTP = "<otp>";

    public static final String DUMMY_EMAIL = "";
    public static final String DUMMY_PWD = "";

    /**
     * Error messages
     */
    public static final int CODE_UNKNOWN_ERROR = 5;
    /**
     * Paired with CODE_UNKNOWN_ERROR just above as the fallback code and message.
     */
    public static final String MSG_UNKNOWN_ERROR = "Please contact support!";

    /**
     * SMS services
     */
    public static final String SMS_DEST = "9000000000";
    public static final String SMS_GENERATE_PIN = "SEND PIN";
    public static final String SMS_GET_BALANCE = "SEND BALANCE";
    /**
     * The four tokens match SMS_REPLACE_NUMBER, _OPCODE, _AMOUNT and _PIN. Replacing <amount> with
     * "50" and the other three the same way yields "SEND PAY", then the number, opcode, 50 and the
     * pin, separated by single spaces.
     */
    public static final String SMS_PAY = "SEND PAY <number> <opcode> <amount> <pin>";
    public static final String SMS_REPLACE_NUMBER = "<number>";

    public static final String SMS_REPLACE_OPCODE = "<opcode>";
    public static final String SMS_REPLACE_AMOUNT = "<amount>";
    public static final String SMS_REPLACE_PIN = "<pin>";

    /**
     * Each constant pairs a numeric code with a description and up to two optional field labels; a
     * null label means that extra field does not apply.
     */
    public enum LANDLINE {
        BSNL(86, "BSNL", "Account Number", "LLI-LLC"),
        MTNL(33, "MTNL", "CA Number", null),
        DEFAULT(0, "-", null, null);

        public final int code;
        public final String desc;
        public final String optional1;
        public final String optional2;

        LANDLINE(int code, String desc, String optional1, String optional2) {
            this.code = code;
            this.desc = desc;
            this.optional1 = optional1;
            this.optional2 = optional2;
        }

        /**
         * Only the first two constants are compared. Any other code, including DEFAULT's own 0,
         * falls through to DEFAULT. For example, fromCode(33) returns the second constant, whose
         * optional1 is "CA Number" and optional2 is null, while fromCode(5) returns DEFAULT.
         */
        public static LANDLINE fromCode(int code) {
            if (BSNL.code == code) {
                return BSNL;
            }
            else if (MTNL.code == code) {
                return MTNL;
            }
            return DEFAULT;
        }
    }

    /**
     * Maps a gas type string to a main label (desc) and at most one optional label; only MMG has
     * one.
     */
    public enum GAS {
        MMG("MMG", "Account Number", "Bill Group Number"),
        IPG("IPG", "BP Number", null),
        GJG("GJG", "Customer Number", null),
        GSG("GSG", "Customer ID", null),
        ADG("ADG", "Customer ID", null),
        DEFAULT("", "Customer Number", null);

        public final String type;
        public final String desc;
        public final String optional1;

        GAS(String type, String desc, String optional1) {
            this.type = type;
            this.desc = desc;
            this.optional1 = optional1;
        }

        /**
         * The call is made on each constant's type, so a null argument returns DEFAULT without an
         * exception, and matching is case-sensitive. fromName("IPG") gives the constant with desc
         * "BP Number", while "ipg" gives DEFAULT. A new constant needs its own branch here, or it
         * can never be returned.
         */
        public static GAS fromName(String type_string) {
            if (MMG.type.equals(type_string)) {
                return MMG;
            }
            else if (IPG.type.equals(type_string)) {
                return IPG;
            }
            else if (GJG.type.equals(type_string)) {
                return GJG;
            }
            else if (GSG.type.equals(type_string)) {
                return GSG;
            }
            else if (ADG.type.equals(type_string)) {
                return ADG;
            }
            return DEFAULT;
        }
    }

    /**
     * The same pattern as GAS with two optional labels: MDE uses both ("Billing Unit", "Processing
     * Cycle"), REE and TPE use one, and the rest use none.
     */
    public enum ELECTRICITY {
        REE("REE", "Account Number", "Cycle Number", null),
        BRE("BRE", "Customer Number", null, null),
        BYE("BYE", "Customer Number", null, null),
        NDE("NDE", "Customer Number", null, null),
        ARE("ARE", "K Number", null, null),
        JRE("JRE", "K Number", null, null),
        DRE("DRE", "K Number", null, null),
        SAE("SAE", "Service Number", null, null),
        TPE("TPE", "Service Number", "City", null),
        DNE("DNE", "Service Connection Number", null, null),
        STE("STE", "Service Number", null, null),
        IPE("IPE", "", null, null),
        DHE("DHE", "Account Number", null, null),
        JUE("JUE", "Business Partner Number", null, null),
        MDE("MDE", "Consumer Number", "Billing Unit", "Processing Cycle"),
        CWE("CWE", "Consumer ID", null, null),
        CCE("CCE", "BP Number", null, null),
        TTE("TTE", "Consumer Account Number", null, null),
        DEFAULT("", "Consumer Number", null, null);

        public final String type;
        public final String desc;
        public final String optional1;
        public final String optional2;

        ELECTRICITY(String type, String desc, String optional1, String optional2) {
            this.type = type;
            this.desc = desc;
            this.optional1 = optional1;
            this.optional2 = optional2;
        }

        /**
         * This is an exact, case-sensitive chain in declaration order. Because all type strings
         * differ, the order does not change the result. Null or unknown input returns DEFAULT, and
         * a constant added above without a branch here always resolves to DEFAULT.
         */
        public static ELECTRICITY fromName(String type_string) {
            if (REE.type.equals(type_string)) {
                return REE;
            }
            else if (BRE.type.equals(type_string)) {
                return BRE;
            }
            else if (BYE.type.equals(type_string)) {
                return BYE;
            }
            else if (NDE.type.equals(type_string)) {
                return NDE;
            }
            else if (ARE.type.equals(type_string)) {
                return ARE;
            }
            else if (JRE.type.equals(type_string)) {
                return JRE;
            }
            else if (DRE.type.equals(type_string)) {
                return DRE;
            }
            else if (SAE.type.equals(type_string)) {
                return SAE;
            }
            else if (TPE.type.equals(type_string)) {
                return TPE;
            }
            else if (DNE.type.equals(type_string)) {
                return DNE;
            }
            else if (STE.type.equals(type_string)) {
                return STE;
            }
            else if (IPE.type.equals(type_string)) {
                return IPE;
            }
            else if (DHE.type.equals(type_string)) {
                return DHE;
            }
            else if (JUE.type.equals(type_string)) {
                return JUE;
            }
            else if (MDE.type.equals(type_string)) {
                return MDE;
            }
            else if (CWE.type.equals(type_string)) {
                return CWE;
            }
            else if (CCE.type.equals(type_string)) {
                return CCE;
            }
            else if (TTE.type.equals(type_string)) {
                return TTE;
            }
            return DEFAULT;
        }
    }

    /**
     * GAS_ELEX holds the combined string "GAS,ELECTRICITY" and matches only that exact text; it is
     * not split on the comma. Inside this enum, GAS and ELECTRICITY name its own constants, not
     * the sibling enums of the same names.
     */
    public enum INSTANT_SERVICE_TYPE {
        DTH_CONNECTION("CONNECTION"),
        INSURANCE("INSURANCE"),
        ELECTRICITY("ELECTRICITY"),
        GAS("GAS"),
        GAS_ELEX("GAS,ELECTRICITY");

        public final String type;

        INSTANT_SERVICE_TYPE(String type) {
            this.type = type;
        }

        /**
         * Unlike the other lookups this one has no DEFAULT and returns null for unknown or null
         * input, so any caller must check for null before using the result. For example,
         * fromName("GAS,ELECTRICITY") returns GAS_ELEX, while fromName("GAS, ELECTRICITY") with a
         * space returns null.
         */
        public static INSTANT_SERVICE_TYPE fromName(String type_string) {
            if (DTH_CONNECTION.type.equals(type_string)) {
                return DTH_CONNECTION;
            }
            else if (ELECTRICITY.type.equals(type_string)) {
                return ELECTRICITY;
            }
            else if (INSURANCE.type.equals(type_string)) {
                return INSURANCE;
            }
            else if (GAS.type.equals(type_string)) {
                return GAS;
            }
            else if (GAS_ELEX.type.equals(type_string)) {
                return GAS_ELEX;
            }
            return null;
        }
    }

    public static final String VAL_INSTANT_RESP_SUCCESS = "TXN";

    public static String[] ARRAY_PAYMENT_REQUEST_MODE =
            {"Cash Deposit", "Cheque/DD", "E-Transfer", "NEFT/RTGS"};

    public static final String NAME_DP_FILE = "Display_Pic.jpeg";
    public static final String NAME_ID_PROOF_FILE = "Id_Proof.jpeg";
}
