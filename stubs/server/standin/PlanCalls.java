// Stand-in for the app's backend server (DMGoWS SOAP service and JSON endpoints), written for this project.
// Will hold the plan, grocery and food SOAP calls.
package standin;

final class PlanCalls {
    static void register(StandInServer s) {
    }
}
