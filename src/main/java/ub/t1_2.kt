package ub

/** MainActivity's name for the remote choice of the new premium screen. */
object t1_2 {
    val i: Boolean by config.AppConfig::showNewPremium
}
