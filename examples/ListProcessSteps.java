import fi.obrebex.ens.atme.mei.prdquerylib.Client;
import fi.obrebex.ens.atme.mei.prdquerylib.model.ProcessStep;

/**
 * Example: loads the ontology at the path or URL given as the argument (the default PRD ontology
 * location without one) and prints each process step's name and refURL.
 */
public class ListProcessSteps {
    public static void main(String[] args) {
        // Without an argument, the no-argument constructor's default ontology location is used.
        Client client = args.length > 0 ? new Client(args[0]) : new Client();
        for (ProcessStep step : client.queryAllProcessSteps()) {
            System.out.println(step.getName() + " " + step.getRefURL());
        }
    }
}
