/*
 * Example: plays WAS's part with the in-memory config repository of stubs/, then lists through the real
 * JMXDelegate the applications deployed to this server. Run after the build, from the project's root:
 *
 *     java -cp target/classes example/DeployedApplications.java
 */
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.InMemoryConfigRepository;
import com.welnomex.was.JMXDelegate;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 * Builds a cell of one node and server in memory, gives it variables at three scopes and three
 * deployments, installs it as both WAS services, then prints what the JMXDelegate reports.
 */
public class DeployedApplications
{
    public static void main(String[] args) throws Exception
    {
        // The temporary directory becomes WAS_ROOT, and deploy makes each application's folder
        // under it, so that the binaries paths lead to folders that exist.
        File root = Files.createTempDirectory("was").toFile();
        // Its three names are what the admin service answers, and the containment paths below use
        // the same names.
        InMemoryConfigRepository was = new InMemoryConfigRepository("cell1", "node1", "server1");
        // The cell, node and server objects are added so that their containment paths can be
        // resolved as scopes; a path that names no added object resolves to nothing.
        was.add("Cell=cell1", new AttributeList());
        was.add("Cell=cell1:Node=node1", new AttributeList());
        was.add("Cell=cell1:Node=node1:Server=server1", new AttributeList());
        variable(was, "Cell=cell1", "WAS_ROOT", root.getPath());
        // APP_ROOT leads through APPS to WAS_ROOT, mixing the ${} and $() forms; deploy's folders
        // sit at root/installedApps/cell1, which is where these lead once ${CELL} stands for
        // cell1.
        variable(was, "Cell=cell1:Node=node1", "APPS", "${WAS_ROOT}/installedApps");
        variable(was, "Cell=cell1:Node=node1:Server=server1", "APP_ROOT", "$(APPS)/${CELL}");
        deploy(was, root, "Shop", "server1", "${APP_ROOT}/Shop.ear");
        deploy(was, root, "Admin", "server1", "$(APP_ROOT)/Admin.ear");
        // Billing targets server2 rather than this process's server1, though its folder is made
        // all the same.
        deploy(was, root, "Billing", "server2", "${APP_ROOT}/Billing.ear");
        // Both services must be set before the delegate's first call, since JMXDelegate keeps the
        // config service it gets on that first call.
        AdminServiceFactory.setAdminService(was);
        ConfigServiceFactory.setConfigService(was);

        JMXDelegate delegate = new JMXDelegate();
        System.out.println("Cell: " + delegate.getCellName() + ", node: " + delegate.getNodeName() +
            ", process: " + delegate.getProcessName());
        System.out.println("Deployed applications: " + delegate.getDeployedApplications());
    }

    static void variable(InMemoryConfigRepository was, String scope, String name, String value) throws Exception
    {
        AttributeList attributes = new AttributeList();
        attributes.add(new Attribute("symbolicName", name));
        attributes.add(new Attribute("value", value));
        // The repository takes the type and display name from the last segment, so this entry is
        // of type VariableSubstitutionEntry with display name WAS_ROOT, APPS or APP_ROOT.
        was.add(scope + ":VariableMap=:VariableSubstitutionEntry=" + name, attributes);
    }

    /**
     * Adds a Deployment of the application targeted at the server, and makes its folder.
     */
    static void deploy(InMemoryConfigRepository was, File root, String app, String server, String binariesURL)
        throws Exception
    {
        new File(root, "installedApps/cell1/" + app + ".ear").mkdirs();
        // The target is added first so that its ObjectName can go into the mapping; each add
        // numbers its Id from the count so far, so Shop's target is ServerTarget_7 and its
        // Deployment is Deployment_8.
        ObjectName target = was.add("Cell=cell1:Deployment=" + app + ":ServerTarget=" + server, new AttributeList());
        AttributeList mapping = new AttributeList();
        mapping.add(new Attribute("target", target));
        ArrayList mappings = new ArrayList();
        mappings.add(mapping);
        AttributeList deployedObject = new AttributeList();
        // targetMappings is a list of AttributeLists, each holding one target.
        deployedObject.add(new Attribute("targetMappings", mappings));
        deployedObject.add(new Attribute("binariesURL", binariesURL));
        AttributeList deployment = new AttributeList();
        deployment.add(new Attribute("deployedObject", deployedObject));
        was.add("Cell=cell1:Deployment=" + app, deployment);
    }
}
