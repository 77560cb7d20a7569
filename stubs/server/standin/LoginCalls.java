// Stand-in for the app's backend server (DMGoWS SOAP service and JSON endpoints), written for this project.
// Will hold the login and sync SOAP calls.
package standin;

final class LoginCalls {
    static void register(StandInServer s) {
    }
}
