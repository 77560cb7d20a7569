// Stand-in for the app's backend server (DMGoWS SOAP service and JSON endpoints), written for this project.
// Will hold the My Moves JSON endpoints.
package standin;

final class MovesCalls {
    static void register(StandInServer s) {
    }
}
