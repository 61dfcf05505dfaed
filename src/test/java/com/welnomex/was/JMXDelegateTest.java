/*
 * Checks JMXDelegate against a fresh in-memory repository that setUp fills with cell c1, node n1,
 * server1 and two ROOT variables, one at cell and one at server scope. setUp installs the
 * repository as both admin and config service before any test calls the delegate, so the config
 * service the delegate keeps is that test's. The tests then add deployments or query variables
 * through the delegate and compare with what was added. The last test checks the delegate's
 * variable expansion on its own, with a map of variables.
 */
package com.welnomex.was;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.InMemoryConfigRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests JMXDelegate over the in-memory WAS of stubs/, filled as WAS holds its configuration.
 */
public class JMXDelegateTest
{
    /**
     * A new folder is made and deleted around each test, and it serves as the server's ROOT.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private InMemoryConfigRepository was;
    private ObjectName serverRoot;
    /**
     * JUnit makes a new instance per test, so each test gets a delegate with no config service
     * kept yet.
     */
    private final JMXDelegate delegate = new JMXDelegate();

    @Before
    public void setUp() throws Exception
    {
        was = new InMemoryConfigRepository("c1", "n1", "server1");
        was.add("Cell=c1", new AttributeList());
        was.add("Cell=c1:Node=n1", new AttributeList());
        was.add("Cell=c1:Node=n1:Server=server1", new AttributeList());
        // The server's ROOT is added first, so that it wins only by its scope.
        serverRoot = variable("Cell=c1:Node=n1:Server=server1", "ROOT", folder.getRoot().getPath());
        // The cell's ROOT names a path where no application folder is made.
        variable("Cell=c1", "ROOT", "/nowhere");
        AdminServiceFactory.setAdminService(was);
        ConfigServiceFactory.setConfigService(was);
    }

    private ObjectName variable(String scope, String name, String value) throws Exception
    {
        AttributeList attributes = new AttributeList();
        attributes.add(new Attribute("symbolicName", name));
        attributes.add(new Attribute("value", value));
        return was.add(scope + ":VariableMap=:VariableSubstitutionEntry=" + name, attributes);
    }

    private void deploy(String app, String server, String binariesURL) throws Exception
    {
        ObjectName target = was.add("Cell=c1:Deployment=" + app + ":ServerTarget=" + server, new AttributeList());
        AttributeList mapping = new AttributeList();
        mapping.add(new Attribute("target", target));
        AttributeList deployedObject = new AttributeList();
        deployedObject.add(new Attribute("targetMappings", new ArrayList(Collections.singletonList(mapping))));
        deployedObject.add(new Attribute("binariesURL", binariesURL));
        AttributeList deployment = new AttributeList();
        deployment.add(new Attribute("deployedObject", deployedObject));
        was.add("Cell=c1:Deployment=" + app, deployment);
    }

    @Test
    public void deployedApplicationsAreThoseOfThisServerThatExist() throws Exception
    {
        File mine = folder.newFolder("Mine.ear");
        folder.newFolder("Other.ear");
        deploy("Mine", "server1", "${ROOT}/Mine.ear");
        deploy("Other", "server2", "${ROOT}/Other.ear");
        // Mine exists and targets server1; Other exists but targets server2; Missing targets
        // server1 but has no folder; Unreadable has no attributes at all. Only Mine's path is
        // expected.
        deploy("Missing", "server1", "$(ROOT)/Missing.ear");
        was.add("Cell=c1:Deployment=Unreadable", new AttributeList());

        assertEquals(Collections.singleton(mine.getAbsolutePath()), delegate.getDeployedApplications());
    }

    @Test
    public void configObjectsAreFoundInTheCellOrInAContext() throws Exception
    {
        // The count of 2 is the two ROOT entries from setUp, found across the whole cell.
        assertEquals(2, delegate.getMBeanConfigObjects(JMXIdentifiers.VARIABLES).length);
        assertArrayEquals(new ObjectName[] {serverRoot},
            delegate.getMBeanConfigObjects(JMXIdentifiers.VARIABLES, "Cell=c1:Node=n1:Server=server1"));
        // Node n2 was never added, so resolve finds nothing and the delegate returns null without
        // querying.
        assertNull(delegate.getMBeanConfigObjects(JMXIdentifiers.VARIABLES, "Cell=c1:Node=n2"));
    }

    @Test
    public void configObjectAttributesAreTheNamedOnes() throws Exception
    {
        // Attributes come back in the order asked, value before symbolicName, not in the order
        // stored.
        AttributeList attributes = delegate.getConfigObjAttributes(serverRoot, new String[] {"value", "symbolicName"});
        assertEquals(2, attributes.size());
        assertEquals(folder.getRoot().getPath(), ((Attribute) attributes.get(0)).getValue());
        assertEquals("ROOT", ((Attribute) attributes.get(1)).getValue());
        assertNull(delegate.getConfigObjAttributes(null, JMXIdentifiers.ATTR_VALUE));
    }

    @Test
    public void wasVariablesAreExpandedInPaths()
    {
        HashMap variables = new HashMap();
        variables.put("A", "/a");
        variables.put("B", "${A}/b");
        // $(A) gives /a, and ${B} gives ${A}/b, which expands again to /a/b, so the result is
        // /a/x/a/b/y.
        assertEquals("/a/x/a/b/y", delegate.expandWASVariables("$(A)/x${B}/y", variables));
        // The unknown ${U} is kept as written, while the ${A} next to it is still expanded.
        assertEquals("/a/${U}/a", delegate.expandWASVariables("${A}/${U}${A}", variables));
        assertEquals("a$b/${A}", delegate.expandWASVariables("a$b/${A}", variables));
        // A ${A with no closing brace is left as it stands.
        assertEquals("/a/${A", delegate.expandWASVariables("${A}/${A", variables));
    }
}
