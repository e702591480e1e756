/*
 * Entry point that only prints that no command-line interface exists.
 */
package fi.obrebex.ens.atme.mei.prdquerylib;

public class App
{
    public static void main( String[] args )
    {
        System.out.println( "CLI has not been implemented" );
    }
}
