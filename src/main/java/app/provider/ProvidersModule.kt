package app.provider

import android.content.Context
import com.example.controlcenter.MyApplication
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** The providers ControlsDaoProvider reads: the application context, and the controls DAO built once. */
class ProvidersModule(application: MyApplication) {
    class ContextHolder(val context: Context)

    val contextHolder = ContextHolder(application)
    val customControlsDaoProvider: Provider<Any> = DoubleCheck.provider(ControlsDaoProvider(this, 1))
}
