package db

import app.tasks2.ServiceHost
import com.example.controlcenter.MyApplication
import firebase.FirebaseInit

/** Firebase's start-up as AdsInitializer calls it; FirebaseInit does the work (app, push channel, topic). */
object FirebaseBootstrap {
    fun initialize(application: MyApplication) =
        FirebaseInit(ServiceHost("MyApplication"), application, application.packageName).initialize()
}
