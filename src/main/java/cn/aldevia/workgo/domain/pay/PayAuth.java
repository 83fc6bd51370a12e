package cn.aldevia.workgo.domain.pay;

/**
 * Answer of /fr/auth/getAuth; the app reads none of its fields.
 */
public class PayAuth {
}
